#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files into target/aar/<artifact>/: its
# classes.jar and libs/*.jar (the pom puts their classes on the class paths), res/ and manifest
# (for aapt). Maven resolves AARs but has no unpacker for them.
set -euo pipefail
target=$1
mkdir -p "$target/aar"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  out=$target/aar/$name
  [ "$out/.stamp" -nt "$f" ] && continue
  rm -rf "$out"
  mkdir -p "$out"
  unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$out" >/dev/null 2>&1 || true
  touch "$out/.stamp"
done
