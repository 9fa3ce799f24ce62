#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after maven-dependency-plugin has
# copied every .aar dependency to target/aars/<scope>/. Needs Debian's packages aapt,
# android-framework-res and unzip (tools/ci.sh installs them).
#  1. unpacks each aar; its classes.jar (+ libs/*.jar) is unpacked into target/classes
#     (target/test-classes for test-scoped aars), which javac and Surefire have on their class path;
#  2. aapt (aapt1) compiles the app's res/ plus every aar's res/ against framework-res.apk (API 29),
#     ids pinned by src/main/res/values/public.xml -> target/aapt/resources.ap_ (read by Robolectric);
#  3. compiles the libraries' R classes (androidx.appcompat.R, ...) into target/classes; the app's
#     own R stays the hand-written src/main/java/.../R.java, which must agree with aapt's;
#  4. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
set -euo pipefail
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
ROOT=$PWD
APP_PKG=com.velmevan.passw.h5app
# other packages with a hand-written R.java (ids pinned, see below), and packages whose R aapt
# must generate from src/main/res (code imports <pkg>.R but the tree has no R.java for it)
HAND_R="com.zm.fission.fataar"
EXTRA_R="com.bririvan.sdk.ads com.talnobex.appsdkdex com.seldenix.ssp.ad"
MANIFEST=src/main/AndroidManifest.xml
T=target/aapt

for tool in "$AAPT" unzip javac; do
  command -v "$tool" >/dev/null || { echo "aapt.sh: $tool missing (run tools/ci.sh or: apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "aapt.sh: $FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T"
mkdir -p "$T/gen" "$T/libs" target/classes target/test-classes/com/android/tools

res=(-S src/main/res)   # the app's res/ first: it wins over the libraries'
pkgs=()
shopt -s nullglob
aars=(target/aars/*/*.aar)
[ ${#aars[@]} -gt 0 ] || { echo "aapt.sh: no target/aars/*/*.aar: run it through mvn (dependency:copy-dependencies first)" >&2; exit 1; }
for aar in "${aars[@]}"; do
  scope=$(basename "$(dirname "$aar")")
  d=$T/libs/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=target/classes; [ "$scope" = test ] && out=target/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # the aar's code uses <its package>.R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
rm -rf target/aars target/classes/META-INF target/test-classes/META-INF  # aars: copied afresh by each build

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res[@]}" -I "$FRAMEWORK" \
  -J "$T/gen" --extra-packages "$(echo ${pkgs[*]} $HAND_R $EXTRA_R | tr ' ' :)" \
  -F "$T/resources.ap_"

# The hand-written R.java must give every name the id that aapt gave it.
rvals() {  # "class.field decimal-value" for each int constant of an R.java
  awk '/ class [A-Za-z_]+ *\{/ { c = $0; sub(/.* class /, "", c); sub(/ *\{.*/, "", c) }
       / int [A-Za-z0-9_]+ *=/ { l = $0; sub(/.* int /, "", l); sub(/;.*/, "", l); gsub(/ /, "", l)
                                  split(l, a, "="); print c "." a[1], a[2] }' "$1" |
    while read -r k v; do echo "$k $((v))"; done | LC_ALL=C sort
}
# Packages whose R.java is hand-written in src/main/java: their numeric ids must stay, so
# res/values/public.xml pins them; a name defined in res must get the same id from aapt.
for pkg in $APP_PKG $HAND_R; do
  r=${pkg//.//}/R.java
  [ -f "$T/gen/$r" ] || continue
  bad=$(LC_ALL=C join -o 0,1.2,2.2 <(rvals "src/main/java/$r") <(rvals "$T/gen/$r") | awk '$2 != $3')
  if [ -n "$bad" ]; then
    printf 'aapt.sh: src/main/java/%s disagrees with aapt (fix res/values/public.xml)\n[name R.java aapt]\n%s\n' "$r" "$bad" >&2
    exit 1
  fi
  rm "$T/gen/$r"
done
javac -nowarn -encoding UTF-8 --release 17 -d target/classes $(find "$T/gen" -name R.java)

cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$ROOT/$MANIFEST
android_resource_apk=$ROOT/$T/resources.ap_
android_custom_package=$APP_PKG
EOF
