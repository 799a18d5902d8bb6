#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class path (target/classes), and makes R and
# target/resources.ap_ with Debian's aapt from src/main/res, the manifest and each AAR's res.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes -x 'META-INF/*'; fi
    done
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$package" ]; then packages+=("$package"); fi
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
rm -f $t/generated-sources/r/com/sysavan/atl/atland/Manifest.java  # the app keeps its own Manifest class
