#!/usr/bin/env bash
# After compiling: copies src/main/assets to <target>/assets, adds the sample images encoded with
# the app's own code (tools/EncodeAssets.java), then runs aapt.sh again so that the resources apk
# carries them.
# Usage: encode-assets.sh <classpath> <aapt.sh arguments...>
set -euo pipefail
cp=$1; shift
root=$1 target=$3
rm -rf "$target/assets"
cp -r "$root/src/main/assets" "$target/assets"
for sql in "$root"/src/main/assets/db/*.sql; do
  java -cp "$cp" "$root/tools/EncodeAssets.java" "$sql" "$target/assets" com.sylerel.medical.app
done
bash "$root/tools/aapt.sh" "$@"
