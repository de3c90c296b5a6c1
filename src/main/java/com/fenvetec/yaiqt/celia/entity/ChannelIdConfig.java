package com.fenvetec.yaiqt.celia.entity;

import com.fenvetec.yaiqt.celia.App;

import mobile.rangefinder.expert.R;

/**
 * The channel id sent with policy requests: the app's build channel.
 */
public class ChannelIdConfig {

    /**
     * Read from the string resources on every call, through App's instance.
     */
    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
