#!/usr/bin/env bash
# Called by the pom (generate-sources): puts the androidx libraries that it copied to target/libs on
# the class paths (main ones in target/classes, test ones in target/test-classes) and builds the
# resource APK that Robolectric reads (target/resources.ap_) and the libraries' R classes with aapt.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r $t/public-res
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r $t/public-res/values
for f in $t/libs/*/*.jar; do unzip -qo "$f" -d $t/classes; done
res=()
for f in $t/libs/*/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    dest=$t/classes
    [[ $f == */test/* ]] && dest=$t/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $dest
    [ -d "$d/res" ] || continue
    # aapt v1 knows neither API 30+ resources nor <id> elements.
    rm -rf "$d"/res/*-v3?
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's#</id>#</item>#g' -e '/<attr name="android:lStar"\/>/d' {} +
    res+=(-S "$d/res")
done
rm -rf $t/classes/module-info.class $t/classes/META-INF/versions
# Pins the ids of the hand-written R.java.
{
    echo '<resources>'
    awk '/final class/ { type = $5 }
        /static int/ { sub(";", "", $6); if (type == "style") gsub("_", ".", $4)
            printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, $4, $6 }' \
        src/main/java/com/fenvaria/factorymonitor/R.java
    echo '</resources>'
} > $t/public-res/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $t/public-res "${res[@]}" \
    -I "$1" -F $t/resources.ap_ -J $t/generated-sources/r --extra-packages \
    androidx.activity:androidx.compose.foundation:androidx.compose.material3:androidx.compose.ui:androidx.compose.ui.graphics:androidx.core:androidx.core.viewtree:androidx.customview.poolingcontainer:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.navigationevent:androidx.savedstate:androidx.startup:androidx.window:androidx.work
rm $t/generated-sources/r/com/fenvaria/factorymonitor/R.java
sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar=\(.*\)$/&\n\1public static final int ColorStateListItem_android_lStar=\2/' \
    $t/generated-sources/r/androidx/core/R.java
