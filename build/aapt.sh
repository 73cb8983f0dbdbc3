#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied under target/aar:
#  1. unpacks each AAR beside it and puts each AAR's classes.jar (and libs/*.jar) onto the class path by unpacking it into target/classes;
#  2. makes R for the app and every library package, and the resource package Robolectric loads, with Debian's aapt;
#  3. writes com/android/tools/test_config.properties so that Robolectric finds the manifest and that package.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

stamp=$target/aar/.classes-unpacked
if [ ! -f "$stamp" ]; then
    find "$aar" -name '*.aar' -print0 |
        while IFS= read -r -d '' file; do rm -rf "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"; done
    find "$aar" \( -name classes.jar -o -path '*/libs/*.jar' \) -print0 |
        while IFS= read -r -d '' jar; do (cd "$target/classes" && unzip -qqo "$jar" -x 'META-INF/*' || [ $? -eq 11 ]); done
    touch "$stamp"
fi

# res of every AAR but AndroidX's (their attributes clash with the support library's); the R classes of
# AndroidX packages are made through --extra-packages instead
res_args=()
packages=()
while IFS= read -r -d '' manifest; do
    dir=$(dirname "$manifest")
    case "$dir" in "$aar"/androidx/*) ;; *)
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res") ;;
    esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done < <(find "$aar" -name AndroidManifest.xml -print0 | sort -z)
extra=$(printf '%s\n' "${packages[@]}" androidx.core androidx.appcompat androidx.fragment | sort -u | paste -sd:)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra"
# src/main/java already holds the app's Manifest class
rm -f "$gen/com/lordenor/geilitongxue/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lordenor.geilitongxue
EOF
