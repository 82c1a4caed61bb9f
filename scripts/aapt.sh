#!/usr/bin/env bash
# Resources: one aapt (v1) run makes R for the app, for every AAR's package and for the SDK's packages, and the
# resource package target/resources.ap_ that Robolectric loads (com.renbenia.standalone.test2 is the R one binding
# class names). aapt v1 rejects two things in those AARs' res, so it
# reads copies: format= on <attr name="android:..."> inside declare-styleable, and forward @id/x in layouts.
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar; copies=target/aar-res; gen=target/generated-sources/r
rm -rf "$copies" "$gen"; mkdir -p "$copies" "$gen"
dirs=(-S src/main/res); pkgs=(com.microblink.library com.microblink.core com.renbenia.standalone.test2)
for d in "$aar"/material "$aar"/*; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [ -d "$d/res" ] && [ ! -d "$copies/$n" ] || continue
  cp -r "$d/res" "$copies/$n"
  find "$copies/$n" -name '*.xml' -path '*values*' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
  find "$copies/$n" -name '*.xml' -path '*layout*' -exec sed -i -E 's/"@id\//"@+id\//g' {} +
  dirs+=(-S "$copies/$n")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${dirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -J "$gen" -F target/resources.ap_
# BuildConfig: the one build field the code reads.
mkdir -p "$gen/com/renbenia/standalone"
printf 'package com.renbenia.standalone;\n\npublic final class BuildConfig {\n  public static final boolean TEST_ADS = true;\n}\n' > "$gen/com/renbenia/standalone/BuildConfig.java"
