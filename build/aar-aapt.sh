#!/bin/sh
# Android build step for a Maven project that runs only under Robolectric.
# Called by exec-maven-plugin in generate-sources:
#   sh build/aar-aapt.sh BASEDIR BUILDDIR
# Input : BUILDDIR/aar/main/*.aar and BUILDDIR/aar/test/*.aar
#         (copied there by maven-dependency-plugin:copy-dependencies)
# Output: BUILDDIR/classes        <- classes.jar (+ libs/*.jar) of main AARs
#         BUILDDIR/test-classes   <- same for test-only AARs (androidx.test:monitor ...)
#         BUILDDIR/resources.ap_  <- app + library resources compiled by aapt 1
#         BUILDDIR/generated-sources/r/**/R.java  for the app package and for
#                                   every library that ships res/
# Needs : sh, unzip, sed, aapt (Debian package aapt) and framework-res.apk
#         (Debian package android-framework-res); override with $AAPT, $FRAMEWORK_RES.
set -eu
BASE=$1
BUILD=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXPLODED=$BUILD/aar/exploded
GEN=$BUILD/generated-sources/r

command -v "$AAPT" >/dev/null 2>&1 || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$BUILD/classes" "$BUILD/test-classes"

# aapt2-era syntax in library res/ that aapt 1 rejects; each rewrite keeps the meaning.
normalize_res() {
  # <id name="x"/>  ->  <item type="id" name="x"/>
  grep -rl '<id name=' "$1" 2>/dev/null | xargs -r sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g'
  # re-declaring a framework attr with a format: <attr format="float" name="android:alpha"/>
  grep -rl '<attr format="[^"]*" name="android:' "$1" 2>/dev/null | xargs -r sed -i 's#<attr format="[^"]*" name="android:\([A-Za-z_]*\)"#<attr name="android:\1"#g'
  # forward references to ids declared later in the same layout: "@id/x" -> "@+id/x"
  for l in "$1"/layout*; do
    [ -d "$l" ] && grep -rl '"@id/' "$l" | xargs -r sed -i 's#"@id/#"@+id/#g'
  done
  return 0
}

# Library resource dirs and packages, collected as positional parameters (path-safe).
set --
EXTRA=""
for scope in main test; do
  if [ $scope = main ]; then CLASSES=$BUILD/classes; else CLASSES=$BUILD/test-classes; fi
  for aar in "$BUILD/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$EXPLODED/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$CLASSES"
    done
    if [ $scope = main ] && [ -d "$d/res" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      # the old support library (call app) repeats androidx's resources with other attr formats:
      # its res/ stays out, its R classes are written from the androidx ones of the same names
      case $(basename "$aar") in com.android.support.*|android.arch.*)
        EXTRA="$EXTRA${EXTRA:+:}$pkg"; continue;; esac
      normalize_res "$d/res"
      set -- "$@" -S "$d/res"
      # androidx.cardview's R.java is a source file of the app: aapt writes no second one
      [ "$pkg" = androidx.cardview ] || EXTRA="$EXTRA${EXTRA:+:}$pkg"
    fi
  done
done
rm -f "$BUILD/classes/META-INF/MANIFEST.MF" "$BUILD/test-classes/META-INF/MANIFEST.MF"

ASSETS=""
[ -d "$BASE/src/main/assets" ] && ASSETS="$BASE/src/main/assets"

# App res first: the first -S wins; library res are overlays (--auto-add-overlay).
set -- package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "$@" \
  ${ASSETS:+-A "$ASSETS"} \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" \
  -F "$BUILD/resources.ap_"
echo "[aar-aapt] $AAPT $*"
exec "$AAPT" "$@"
