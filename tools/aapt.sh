#!/usr/bin/env bash
# Makes the app's R, an R for each library package with resources, and the resources apk that
# Robolectric reads, with Debian's aapt; then BuildConfig and Robolectric's test_config.properties.
# Usage: aapt.sh <repo root> <unpacked AARs> <target dir> <DATABASE_VERSION> <URL_IAMGE_DELTA> <FULLTEXT_FEATURE_NAME>
set -euo pipefail
root=$1 aars=$2 target=$3
main=$root/src/main
gen=$target/generated-sources/r
config=$target/generated-test-config/com/android/tools
mkdir -p "$gen" "$config"
res=(-S "$main/res") packages=()
# The assets with the encoded sample images (encode-assets.sh) once they are made.
assets=$target/assets
[ -d "$assets" ] || assets=$main/assets
[ -d "$assets" ] && res+=(-A "$assets")
for d in "$aars"/*/; do
  [ -s "$d/R.txt" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # The app's sources hold this package's R class itself (ids pinned in res/values/public.xml).
  case $pkg in androidx.lifecycle.runtime) continue ;; esac
  packages+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.apk"
# android:lStar (API 31) was dropped from the AARs' styleables for this aapt; androidx.core still
# reads its index, which now points at the library's own lStar attribute.
grep -rl 'int ColorStateListItem_lStar' "$gen" | xargs sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'

mkdir -p "$gen/com/sylerel/medical/app"
cat > "$gen/com/sylerel/medical/app/BuildConfig.java" <<JAVA
package com.sylerel.medical.app;

public final class BuildConfig {
  public static final String DATABASE_VERSION = "$4";
  public static final int URL_IAMGE_DELTA = $5;
  public static final String FULLTEXT_FEATURE_NAME = "$6";
}
JAVA

cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.sylerel.medical.app
PROPS
