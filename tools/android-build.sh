#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries, makes R and the
# resource APK with Debian's aapt, compiles the native-lib stand-in and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/native $T/test-classes/com/android/tools
res_args=()
packages=()
for aar in $T/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d $T/classes 2>/dev/null || true
        done
        if [ -d "$dir/res" ]; then
            { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F $T/resources.ap_

JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o $T/native/libnative-lib.so stubs/native-lib/native-lib.c

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melvevia.moneyfy
PROPS
