#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path (target/classes), and runs Debian's aapt once to make the
# R classes and the binary resource APK that Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
base="$PWD"
target="$base/target"
aars="$target/aars"
out="$target/aar-unpacked"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$out"

extract() { # zip, file or pattern, destination
    if command -v unzip >/dev/null; then unzip -qo "$1" "$2" -d "$3" 2>/dev/null || true
    else (cd "$3" && jar xf "$1" "$2" 2>/dev/null || true); fi
}

res_dirs=(-S "$base/src/main/res")
packages="com.talvalin:com.talvalin.extensions:com.talvalin.techsupport:ru.evtatia.sdk.kassa.payments:ru.evtatia.sdk.gui.gui"
for aar in "$aars"/*.aar; do
    if [ ! -e "$aar" ]; then continue; fi
    dir="$out/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        if command -v unzip >/dev/null; then unzip -qo "$aar" -d "$dir"; else (cd "$dir" && jar xf "$aar"); fi
        # aapt v1 rejects two aapt2 forms: <id name=".."/> and format= on android: attributes.
        find "$dir/res" -path '*/values*' -name '*.xml' 2>/dev/null | while read -r f; do
            sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
                       s#(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g;
                       s#(<attr[^>]*) format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' "$f"
        done || true
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then extract "$jar" "*" "$target/classes"; fi
        done
    fi
    if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        if [ -n "$pkg" ]; then packages="$packages:$pkg"; fi
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_dirs[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -0 mgx \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
