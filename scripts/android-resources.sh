#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that Maven copied into target/aar
# and puts its classes on the class path (main AARs into target/classes, AARs that only the tests
# bring into target/test-aar-classes, which surefire adds), then runs Debian's aapt over the app's
# manifest and resources with the AARs' resources, writing R for com.belletix and each library
# package, and the resource table that Robolectric loads (target/belletix.ap_).
set -euo pipefail
target=target
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" "$target/aar/unpacked"
res_args=()
packages=()
for aar in "$target"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  if [ -f "$target/aar/main/$name.aar" ]; then
    classes="$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  else
    classes="$target/test-aar-classes"
  fi
  # unzip exits 11 when a jar holds nothing but META-INF, as umbrella AARs do.
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]; fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/belletix.ap_"
