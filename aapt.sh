#!/bin/bash
# Puts the AARs' classes on the class path (target/classes) and makes R with Debian's aapt
# from src/main/res, stubs/res and the AARs' res, together with target/resources.ap_.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r
res="-S src/main/res"
[ -d stubs/res ] && res="$res -S stubs/res"
extra=""
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && unzip -q -o "../../../$aar")
        [ -f "$dir/classes.jar" ] && (cd $T/classes && unzip -q -o "../aar/$name/classes.jar")
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res="$res -S $dir/res"
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        extra="$extra${extra:+:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r ${extra:+--extra-packages $extra} -F $T/resources.ap_
