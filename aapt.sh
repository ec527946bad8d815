#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt) and runs Debian's aapt,
# which makes R for the app and for each AAR package, and the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r
res=() pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir/res" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
    # aapt v1 reads neither aapt2's <id name=".."/> shorthand nor API 31's android:lStar attribute.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr name="android:lStar"\s*/>##g' {} + 2>/dev/null || true
    find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + # aapt v1 wants ids declared before use
    python3 - "$dir/res" <<'MACROS'
import os, re, sys
# aapt2's <macro> values are written in place of their @macro references, as aapt2 itself does.
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
pattern = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
macros = {m[0]: m[1] for f in files for m in pattern.findall(open(f, encoding='utf-8').read())}
def dedupe(m):  # aapt v1 refuses an attribute named twice in one styleable
    seen = set()
    return re.sub(r'\s*<attr name="([^"]+)"\s*/>', lambda a: '' if a.group(1) in seen or seen.add(a.group(1)) else a.group(0), m.group(0))
for f in files:
    text = open(f, encoding='utf-8').read()
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)
    text = pattern.sub('', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    while '@macro/' in text:
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    open(f, 'w', encoding='utf-8').write(text)
MACROS
    rm -rf "$dir"/res/*-v3[1-9]* # newer than the framework-res that aapt links against
  fi
  case "$name" in support-*) continue;; esac # the old support library's attributes clash with androidx's
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
stamp=$(find src/main/res src/main/AndroidManifest.xml -type f -printf '%p %T@\n' | sort | md5sum | cut -c1-32)
[ -f $T/resources.ap_ ] && [ "$(cat $T/aapt.stamp 2>/dev/null)" = "$stamp" ] && exit 0
out=$T/r.$$ && mkdir -p $out
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J $out -F $out.ap_
rm -f $out/com/pelvobex/people/Manifest.java # the first commit's Manifest.java is the one
# androidx.core reads ColorStateListItem_android_lStar: alias it to the lStar index that stays.
grep -rL ColorStateListItem_android_lStar $out --include R.java | xargs -r sed -i -E \
  's#^(\s*)public static final int ColorStateListItem_lStar\s*=\s*([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar=\2;#' || true
rm -rf $T/generated-sources/r && mv $out $T/generated-sources/r && mv $out.ap_ $T/resources.ap_ && echo "$stamp" > $T/aapt.stamp
