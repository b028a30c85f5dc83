#!/usr/bin/env bash
# Resources for the build, run by Maven at generate-sources (see pom.xml):
# compiles src/main/res with the resources of the AARs through Debian's aapt, writes R for the
# app's package, for every package whose sources read R and for every AAR package, writes R2
# (ButterKnife) with the same ids, and packs the resource APK that Robolectric loads.
set -euo pipefail
framework=$1
target=$2
base=$(cd "$(dirname "$0")/.." && pwd)

gen=$target/generated-sources/aapt
app_pkg=com.syralia.cca

# AAR resources, with what aapt 1 (API 29 framework) does not know taken out.
rm -rf "$target/aar-res" "$gen"
mkdir -p "$target/aar-res" "$gen"
# The app's resources; data-binding layouts lose their <layout>/<data> wrapper as the data-binding
# compiler would strip it, and the root keeps the namespaces.
rm -rf "$target/app-res"
cp -r "$base/src/main/res" "$target/app-res"
grep -rlZ '^<layout' "$target/app-res"/layout* | xargs -0 -r perl -0777 -pi -e \
  's/<layout((?:\s+xmlns:\w+="[^"]*")*)\s*>\s*(?:<data\s*\/>|<data>.*?<\/data>)?\s*<([\w.]+)/<$2$1/s; s/\s*<\/layout>\s*$/\n/s; s/\s+[\w:]+="@\{[^"]*\}"//g'
res_args=(-S "$target/app-res")
pkgs=()
pkg_rtxt=()
for dir in "$target"/aar/*/; do
  name=$(basename "$dir")
  manifest=$dir/AndroidManifest.xml
  [ -f "$manifest" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$manifest" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$target/aar-res/$name"
    res_args+=(-S "$target/aar-res/$name")
    pkgs+=("$pkg")
    pkg_rtxt+=("$dir/R.txt")
  fi
done
# Attributes and qualifiers newer than the framework aapt compiles against.
find "$target/aar-res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e '/<item name="android:lStar"[^>]*>[^<]*<\/item>/d' \
  -e '/<attr name="android:lStar"\s*\/>/d' \
  -e 's/ android:lStar="[^"]*"//g' \
  -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/"@id\//"@+id\//g' \
  -e 's/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/g'
# <macro> (aapt 2 only): each @macro/x reference takes the macro's value.
find "$target/aar-res" -name '*.xml' -print0 | xargs -0 -r perl -0777 -ne \
  'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' > "$target/macros.tsv"
if [ -s "$target/macros.tsv" ]; then
  grep -rlZ -e '@macro/' -e '<macro ' "$target/aar-res" | xargs -0 -r perl -0777 -pi -e '
    BEGIN { local $/ = "\n"; open(my $m, "<", "'"$target"'/macros.tsv"); while (<$m>) { chomp; my ($k, $v) = split /\t/; $macro{$k} = $v } }
    s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
    1 while s/\@macro\/(\w+)/$macro{$1}/g;'
fi
find "$target/aar-res" -maxdepth 2 -type d -name '*-v3[0-9]*' -prune -exec rm -rf {} +

# Packages whose sources read R or R2: imported, or used unqualified in the file's own package.
src=$target/src
mapfile -t r_pkgs < <(grep -rhoE '^import [a-z0-9_.]+\.R2?;?$' "$src" | sed -E 's/^import ([a-z0-9_.]+)\.R2?;?$/\1/' | sort -u)
mapfile -t r2_pkgs < <(grep -rhoE '^import [a-z0-9_.]+\.R2;?$' "$src" | sed -E 's/^import ([a-z0-9_.]+)\.R2;?$/\1/' | sort -u)
mapfile -t q_pkgs < <(grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)*\.R\.[a-z]+\.' "$src" | sed -E 's/\.R\.[a-z]+\.$//' | grep -vE '^android$' | sort -u)
mapfile -t u_pkgs < <(grep -rlE '(^|[^.A-Za-z0-9_])R\.(id|layout|string|color|drawable|mipmap|dimen|style|styleable|anim|array|raw|xml|attr|integer|bool|font|menu|animator|plurals)\.' "$src" \
  | xargs -r grep -LE '^import [a-z0-9_.]+\.R;?$' | xargs -r grep -h -m1 -oE '^package [a-z0-9_.]+' | sed 's/^package //' | sort -u)

rtxt=$target/rtxt
rm -rf "$rtxt" && mkdir -p "$rtxt"
# The app's assets (src/main/assets) go into the resource APK, where Robolectric reads them.
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  -J "$rtxt" --output-text-symbols "$rtxt" -F "$target/resources.ap_"

# R for the app's package holds every symbol; the packages the sources read R from hold what the
# sources name; each AAR's package holds its own R.txt's symbols; R2 (ButterKnife) repeats R.
grep -rhoE '(^|[^A-Za-z0-9_])R2?\.[a-z]+\.[A-Za-z0-9_]+' "$src" | sed -E 's/^.?R2?\.([a-z]+)\.(\w+)$/\1 \2/' | sort -u > "$rtxt/app-symbols.txt"
specs=("R:$app_pkg:ALL")
for p in $(printf '%s\n' "${r_pkgs[@]}" "${q_pkgs[@]}" "${u_pkgs[@]}" | grep -vx "$app_pkg" | grep -v '^$' | sort -u); do
  cat "$rtxt/app-symbols.txt" >> "$rtxt/pkg-$p.txt"
done
for i in "${!pkgs[@]}"; do
  [ -s "${pkg_rtxt[$i]}" ] && awk '{print $2, $3}' "${pkg_rtxt[$i]}" >> "$rtxt/pkg-${pkgs[$i]}.txt"
done
for txt in "$rtxt"/pkg-*.txt; do
  p=$(basename "$txt" .txt); p=${p#pkg-}
  specs+=("R:$p:$txt")
done
for p in "${r2_pkgs[@]}"; do specs+=("R2:$p:$rtxt/app-symbols.txt"); done
perl "$base/build/rclass.pl" "$rtxt/R.txt" "$gen" "${specs[@]}"

# Robolectric reads the resource APK and the manifest from its test config.
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$app_pkg
EOF
