#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, test-only ones aside) and makes R and the
# linked resources with Debian's aapt. Called by Maven: build/android.sh <target dir> <framework-res.apk>
set -euo pipefail
T=$1; FW=$2
cd "$(dirname "$0")/.."
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r"
res=(); pkgs=()
for a in "$T"/aar/*.aar; do
    n=$(basename "$a" .aar); d="$T/aar-unpacked/$n"
    unzip -qo "$a" -d "$d"
    case $n in monitor-*|espresso-*) out="$T/aar-test-classes" ;; *) out="$T/classes" ;; esac
    if [ -f "$d/classes.jar" ]; then unzip -qqo "$d/classes.jar" -d "$out" -x 'META-INF/*'; fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt 1 does not know the <id name="…"/> tag
        { grep -rlZ '<id ' "$d/res" || true; } | xargs -0 -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g'
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FW" -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
