#!/usr/bin/env bash
# Compile app + AAR resources with Debian's aapt (framework-res.apk = API 29),
# generate R.java for the app package and every library package, and put each
# AAR's classes.jar (+ libs/*.jar) into the class output dir (= on the classpath).
set -euo pipefail
PKG="$1"; MANIFEST="$2"; APP_RES="$3"; AARS="$4"; RDIR="$5"; APK="$6"; CLASSES="$7"
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# AARs are built by AAPT2; rewrite the two AAPT2-only constructs that aapt(1) rejects:
#  <id name="x"/>                         -> <item type="id" name="x"/>
#  <attr format="f" name="android:x"/>    -> <attr name="android:x"/>  (aapt1: "already defined")
sanitize() {
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

res_args=(-S "$APP_RES")
extra=()
mkdir -p "$CLASSES" "$RDIR"
for aar in "$AARS"/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; sanitize "$d"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && extra+=("$p")
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/*'
  done
done
# aapt(1) rejects a forward reference @id/x before its @+id/x in the same layout (AAPT2 allows it):
# declare every @+id of the libraries up front in a generated values file (lowest-priority overlay).
IDS_DIR="$(dirname "$APK")/aapt-lib-ids"
rm -rf "$IDS_DIR"; mkdir -p "$IDS_DIR/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for s in "${res_args[@]}"; do [ "$s" = -S ] || [ "$s" = "$APP_RES" ] || grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$s" || true; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS_DIR/values/ids.xml"
res_args+=(-S "$IDS_DIR")
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | grep -v "^${PKG}\$" | paste -sd: -)
rm -rf "$RDIR"; mkdir -p "$RDIR"

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$RDIR" --custom-package "$PKG" --extra-packages "$extra_csv" \
  -F "$APK"
