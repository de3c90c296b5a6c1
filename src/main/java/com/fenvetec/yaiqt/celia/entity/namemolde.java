/*
 * Pairs an AreaUnit, which MeasureAdapter reads through getName, with a BigDecimal accessed
 * through getBm and setBm that is null until setBm is called.
 */
package com.fenvetec.yaiqt.celia.entity;

import com.fenvetec.yaiqt.celia.utils.AreaUnits;

import java.math.BigDecimal;

public class namemolde {

    private BigDecimal value;

    private AreaUnits.AreaUnit name;

    public namemolde(AreaUnits.AreaUnit name) {
        this.name = name;
    }

    public BigDecimal getBm() {

        return value;
    }

    public AreaUnits.AreaUnit getName() {
        return name;
    }

    public void setBm(BigDecimal value) {
        this.value = value;
    }

    public void setName(AreaUnits.AreaUnit name) {
        this.name = name;
    }
}
