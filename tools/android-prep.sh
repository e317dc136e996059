#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs, fixes their res for aapt v1, and runs Debian's aapt to make
# R (final ids) for the app and every package whose R the code imports, plus resources.ap_ for Robolectric.
# The values of the app's hand-written R (src/main/r-aside) are pinned through a generated public.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PKG=com.pelvitec.two.zero.yun
# Packages of the project whose R classes the code imports (besides the app's own).
OWN_R_PACKAGES="com.pelvitec.two.zero.yun.basiclib com.pelvitec.two.zero.yun.sdk com.talbemex.grallerylib \
com.jalvinor.pack.baselib com.jalvinor.pack.playerlib com.jalvinor.pack.cameralib com.melsatra.sdkcamera \
com.melsatra.minicamera com.melsatra.insta360.basemedia com.melsatra.insta360.basecamera com.melsatra.sdk \
com.melsatra.graphicpath me.yokeyword.fragmentation com.jaygoo.widget"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p $T/aars $T/classes $T/test-classes $T/aapt $T/generated-sources/aapt

unpack() { # $1 = aar dir, $2 = classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local d=$T/aars/$(basename "$aar" .aar)
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' >/dev/null
      # Kotlin finds an AAR's top-level functions (core-ktx's View.isVisible...) through its .kotlin_module
      [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$2" >/dev/null 2>&1 || true; }
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' >/dev/null; done
      if [ -d "$d/res" ]; then # aapt v1 fix-ups
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      fi
      touch "$d/.unpacked"
    fi
  done
}
unpack $T/aar-files $T/classes
unpack $T/test-aar-files $T/test-classes

RES_DIRS=()
EXTRA=""
for d in $T/aars/*/; do
  n=$(basename "$d")
  [ -f "$T/aar-files/$n.aar" ] || continue
  [ -d "$d/res" ] && RES_DIRS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && EXTRA="$EXTRA:$p"
  fi
done
for p in $OWN_R_PACKAGES; do EXTRA="$EXTRA:$p"; done
EXTRA=${EXTRA#:}

# Every @+id in the app's and the AARs' res, declared up front (aapt v1 fails on forward @id references).
mkdir -p $T/aapt-ids/values
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res $T/aars/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > $T/aapt-ids/values/ids.xml

rm -rf $T/app-res; mkdir -p $T/app-res; cp -r src/main/res/. $T/app-res/
# The app's assets and the stand-ins' (stubs/assets: the WebView pages of the panorama renderer); aapt v1 takes both.
ASSETS=(); for a in src/main/assets stubs/assets; do if [ -d $a ]; then ASSETS+=(-A $a); fi; done

run_aapt() { # $1 = R output dir
  rm -rf "$1"; mkdir -p "$1"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S $T/app-res "${RES_DIRS[@]}" -S $T/aapt-ids "${ASSETS[@]}" \
    --extra-packages "$EXTRA" -J "$1" --output-text-symbols $T/aapt -F $T/aapt/resources.ap_
}
# Pass 1 finds which resources exist; pass 2 pins the app R.java's values for those.
run_aapt $T/aapt-r1
python3 tools/r_pins.py src/main/r-aside/com/pelvitec/two/zero/yun/R.java $T/aapt/R.txt > $T/app-res/values/public.xml
run_aapt $T/aapt-r2
# Replace a generated R only when it changed, so that unchanged sources keep their time stamps.
(cd $T/aapt-r2 && find . -name R.java) | while read -r f; do
  mkdir -p "$(dirname "$T/generated-sources/aapt/$f")"
  cmp -s "$T/aapt-r2/$f" "$T/generated-sources/aapt/$f" || cp "$T/aapt-r2/$f" "$T/generated-sources/aapt/$f"
done
