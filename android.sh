#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied into
# target/aar-main and target/aar-test on the class paths (target/classes, target/aar-test-classes),
# then makes R and target/resources.apk with Debian's aapt, and tells Robolectric where they are.
set -e
t=target
res=(-S src/main/res)
pkgs=com.ly.gamecash
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/aar-test-classes
    mkdir -p $out
    for aar in $(find $t/aar-$scope -name '*.aar' | sort); do
        d=$t/aar/$(dirname ${aar#$t/aar-$scope/})
        if [ ! -d $d ]; then
            mkdir -p $d
            unzip -qo $aar -d $d
            for jar in $d/classes.jar $d/libs/*.jar; do
                [ -f $jar ] && unzip -qo $jar -d $out -x 'META-INF/*'
            done
        fi
        if [ $scope = main ]; then
            [ -d $d/res ] && res+=(-S $d/res)
            pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
        fi
    done
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages $pkgs -F $t/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ly.lxdr\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
