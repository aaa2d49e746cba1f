#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied: each into its own folder (res/ and the manifest,
# for aapt), and the classes of all of them into one classes folder (for javac, kotlinc and the tests).
# Usage: unpack-aars.sh <folder of .aar files> <unpack folder> <classes folder>
set -euo pipefail
src=$1 out=$2 classes=$3
mkdir -p "$out" "$classes"
for aar in "$src"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  # aapt (Android 10's) rejects things in current AARs: <id name="x"/>, the API 31 attribute lStar,
  # <macro> resources (replaced by their values), android: attributes given a format again and
  # ids referred to before a layout declares them, and dimensions given in percent or as plain floats.
  [ -d "$dir/res" ] || continue
  # Debian's framework-res.apk is Android 10's: folders for API 30 and later refer to what it lacks.
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
  python3 - "$dir/res" <<'PY'
import os, re, sys
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith(".xml")]
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
        macros[name] = value.strip()
for f in files:
    text = open(f, encoding="utf-8").read()
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'[^\n]*android:lStar[^\n]*\n', "", new)
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
    new = new.replace('"@id/', '"@+id/')
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'<dimen name="([^"]+)">(\d*\.\d+)</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    if new != text:
        open(f, "w", encoding="utf-8").write(new)
PY
done
# Play Billing's client binds to the Play Store's billing service, which is not here: the stand-in
# stubs/com/android/billingclient/api/BillingClient.java takes its place (the rest of billing is used as served).
rm -f "$classes"/com/android/billingclient/api/BillingClient.class "$classes"/com/android/billingclient/api/BillingClient\$*.class
# Play's in-app review binds to the Play Store's review service, which is not here either: the stand-in
# stubs/com/google/android/play/core/review/ReviewManagerFactory.java hands out the library's own FakeReviewManager.
rm -f "$classes"/com/google/android/play/core/review/ReviewManagerFactory.class
