#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied into <build dir>/aar, puts their classes into
# <build dir>/classes and links the app's and their resources with aapt into <build dir>/resources.ap_,
# generating R for com.renvorix.sjlr and for each AAR package.
# Usage: bash aapt.sh [build dir] (default: target)
set -euo pipefail
cd "$(dirname "$0")"
target=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
res=(-S src/main/res)
pkgs=()
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" ${extra:+--extra-packages "$extra"} \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
