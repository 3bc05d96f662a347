#!/usr/bin/env bash
# Copies src/main/java into the staged source root, less the files listed in tools/excluded-sources.txt
# (first-commit files not yet in the build, one path a line relative to src/main/java; # starts a comment).
set -euo pipefail
B=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$B/src/main/java/." "$OUT/"
[ -d "$B/stubs/android" ] && cp -r "$B/stubs/android/." "$OUT/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$B/tools/excluded-sources.txt" | grep -v '^$' | while IFS= read -r f; do
  rm -rf "$OUT/$f"
done
