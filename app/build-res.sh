#!/usr/bin/env bash
# Makes the app's resources with Debian's aapt (framework API 29): R.java for the app package, for the app's other
# packages that import R, and for each library with resources; the resource package that Robolectric loads; and
# com/android/tools/test_config.properties, which points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")"
app_package=com.flowiemusic.tiles.mp3.player.magictiles
# The app's own packages that import R besides the app package.
packages=(app app.ads.core app.banner app.download app.download.inject app.media.data app.resources app.webserver
  com.code.app.downloader com.reddit.indicatorfastscroll)
sources=(-S ../src/main/res)
rm -rf target/lib-res
for res in ../android-libs/target/aars/*/res; do
  [ -n "$(ls -A "$res")" ] || continue
  lib=${res%/res}
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
  # aapt 1 doesn't know the <id name="..."/> shorthand of newer libraries: those get a copy that spells it out.
  if grep -rqs '<id ' "$res/values"; then
    mkdir -p target/lib-res && cp -r "$res" "target/lib-res/${lib##*/}"
    res=target/lib-res/${lib##*/}
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$res"/values/*.xml
  fi
  sources+=(-S "$res")
done
assets=()
[ -d ../src/main/assets ] && assets=(-A ../src/main/assets)
rm -rf target/generated-sources/r
mkdir -p target/generated-sources/r target/generated-test-resources/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M ../src/main/AndroidManifest.xml "${sources[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
here=$(pwd)
cat > target/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/../src/main/AndroidManifest.xml
android_merged_assets=$here/../src/main/assets
android_resource_apk=$here/target/resources.ap_
android_custom_package=$app_package
PROPS
