#!/bin/bash
# Run by Maven at generate-sources, after the AARs were copied to target/aar: unpacks them, puts
# their classes in target/classes, links the resources with aapt into target/resources.ap_ and
# writes the libraries' R sources. The app's own R.java is hand-written and kept.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-unpacked
R=$T/generated-sources/r
rm -rf "$X" "$R"
mkdir -p "$X" "$R" "$T/classes"

res=()
pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  if [ -d "$d/res" ]; then
    # aapt 1 reads neither <id name=".."/> nor the API 31 attribute android:lStar.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    res+=(-S "$d/res")
  fi
done

# Debian's framework-res.apk is Android 10's: it lacks the API 31 attribute dataExtractionRules.
mkdir -p "$T/manifest"
sed '/android:dataExtractionRules/d' src/main/AndroidManifest.xml > "$T/manifest/AndroidManifest.xml"

extra=$(printf "%s\n" "${pkgs[@]}" | grep . | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$T/manifest/AndroidManifest.xml" -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$R" --extra-packages "$extra" --output-text-symbols "$T" -F "$T/resources.ap_"

# The ids in the hand-written R.java must be the ones aapt gave (res/values/public.xml pins them).
want=$(awk '/class [a-z]+ {/{t=$(NF-1)} / = [0-9]+;/{sub(";", "", $6); print t, $4, $6}' \
  src/main/java/com/cyretor/jianyin/R.java | sort)
have=$(while read -r _ t n v; do echo "$t $n $((v))"; done < <(grep '^int ' "$T/R.txt") | sort)
missing=$(comm -23 <(echo "$want") <(echo "$have"))
if [ -z "$want" ] || [ -n "$missing" ]; then
  echo "R.java ids that aapt did not give:" >&2
  echo "$missing" >&2
  exit 1
fi
rm "$R/com/cyretor/jianyin/R.java"
