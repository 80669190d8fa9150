#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project's folder, with the file that
# `dependency:list` wrote: one "group:artifact:aar:version:scope:/path/x.aar" a line, in pom order.
# 1. Unpacks each AAR into target/aars/<artifact>-<version>/ and its classes.jar (and libs/*.jar)
#    into target/classes, or target/test-classes for test-scope AARs.
# 2. Links the app's and the AARs' resources with Debian's aapt (aapt1): R classes into
#    target/generated-sources/r, and target/resources.ap_ for Robolectric.
set -euo pipefail
list=$1
aars=target/aars r_dir=target/generated-sources/r ap=target/resources.ap_
mkdir -p "$aars" target/classes target/test-classes "$r_dir"

res_args=() packages=()
while IFS=: read -r _group artifact _type version scope path; do
  path=${path%% *}   # drop a trailing " -- module ..." note
  dir=$aars/$artifact-$version
  if [[ ! -d $dir ]]; then
    unzip -qo "$path" -d "$dir.tmp"
    # aapt1 does not know aapt2's short <id name="x"/>.
    { grep -rlZ '<id name=' "$dir.tmp" --include='*.xml' || true; } |
      xargs -0r sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g'
    mv "$dir.tmp" "$dir"
  fi
  out=target/classes; [[ $scope == test ]] && out=target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out"   # keeps the jar's timestamps
  done
  [[ $scope == test ]] && continue
  [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done < <(grep ':aar:' "$list" | sed 's/^ *//')

assets=(); [[ -d src/main/assets ]] && assets=(-A src/main/assets)
args="--extra-packages $(IFS=:; echo "${packages[*]}") ${res_args[*]} ${assets[*]}"

# Link again only when the manifest, res/, assets/ or the set of AARs changed.
if [[ -f $ap && $args == "$(cat target/aapt.args 2>/dev/null)" &&
      -z $(find src/main/AndroidManifest.xml src/main/res "${assets[@]:1}" -newer "$ap" -print -quit) ]]; then
  exit 0
fi
rm -rf "$r_dir" && mkdir -p "$r_dir"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$r_dir" -F "$ap" --extra-packages "$(IFS=:; echo "${packages[*]}")"
echo "$args" > target/aapt.args
