#!/usr/bin/env bash
# Unpacks the support AARs onto the class path and makes R with Debian's aapt (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for aar in $T/aar/*.aar; do
	name=$(basename "$aar" .aar)
	dir=$T/aar/$name
	rm -rf "$dir"; mkdir -p "$dir"
	unzip -q -o "$aar" -d "$dir"
	case $name in
		androidx.test*) dest=$T/test-classes ;;
		*) dest=$T/classes ;;
	esac
	[ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
done
res_args=()
for lib in com.android.support.appcompat-v7 com.android.support.support-compat com.android.support.coordinatorlayout com.astuetz.pagerslidingtabstrip; do
	res_args+=(-S "$T/aar/$lib/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
	--extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.astuetz.pagerslidingtabstrip:com.valtalio.focusmaaalib
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=kr.Brasatix.Asia.AAA
PROPS
