#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and compiles the Android resources with
# Debian's aapt: R.java for the app and each library that reads its own R, and the resource apk
# that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/../.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
unpacked="$target/aar/unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S "$base/src/main/res")
packages=()
unpack() { # aar, class output folder
	local name dir
	name="$(basename "$1" .aar)"
	dir="$unpacked/$name"
	rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qq -o "$jar" -x "META-INF/*" -d "$2" >/dev/null
	done
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
	fi
}
for aar in "$target"/aar/main/*.aar; do
	unpack "$aar" "$target/classes"
done
for aar in "$target"/aar/test/*.aar; do
	[ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
	-A "$base/src/main/assets" -I "$framework" \
	-J "$target/generated-sources/r" --extra-packages "$extra" \
	-F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.myphotokeybord.androidmobilekeybord
PROPS
