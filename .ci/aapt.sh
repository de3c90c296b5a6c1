#!/bin/sh
# Unpacks the AndroidX and other AARs (classes into target/classes or target/test-classes) and has
# Debian's aapt make R and target/resources.ap_ from src/main/res and every AAR's res folder.
set -e
FRAMEWORK="$1"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
RES=""
PKGS=""
for kind in aars test-aars; do
  [ -d $T/$kind ] || continue
  out=$T/classes
  [ $kind = test-aars ] && out=$T/test-classes
  for aar in $T/$kind/*.aar; do
    [ -f "$aar" ] || continue
    [ $kind = test-aars ] && [ -f $T/aars/$(basename "$aar") ] && continue
    d=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$aar")
    [ -f "$d/classes.jar" ] && (cd $out && jar xf "$OLDPWD/$d/classes.jar")
    if [ $kind = aars ] && [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
      find "$d/res" -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
      RES="$RES -S $d/res"
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      PKGS="${PKGS:+$PKGS:}$pkg"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I "$FRAMEWORK" ${PKGS:+--extra-packages $PKGS} \
  -J $T/generated-sources/r -F $T/resources.ap_
