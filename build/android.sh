#!/usr/bin/env bash
# Unpacks the AARs that Maven copied: their classes go into the output folder (on every class path),
# their resources to Debian's aapt, which makes the R classes and the resource package. Then tells
# Robolectric where the package, the manifest and the assets are.
set -euo pipefail
aar=$1; framework=$2; classes=$3; test_classes=$4
top=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$aar/r" "$aar/unpacked"; mkdir -p "$aar/r" "$aar/unpacked" "$classes"
res_args=(); packages=()
for file in "$aar"/*.aar; do
    dir="$aar/unpacked/$(basename "$file" .aar)/"
    unzip -qo "$file" -d "$dir"
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$classes"
    done
    if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
        # Debian's aapt refuses <id name="x"/> in values files; the same id as an item is accepted.
        find "${dir}res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "${dir}res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
    fi
done
rm -rf "$classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" \
    -A "$top/src/main/assets" -I "$framework" --extra-packages "$extra" \
    -J "$aar/r" -F "$aar/resources.ap_"
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$aar/resources.ap_
android_custom_package=com.quaratra.bless
PROPS
