#!/bin/bash
# Links every file of src/main/java into target/staged-src, the build's source directory, except
# the files named in kept-out.txt (one path a line, relative to src/main/java; '#' starts a comment).
set -euo pipefail
BASEDIR=${1:?basedir}
BUILD=${2:?build dir}
SRC=$BASEDIR/src/main/java
OUT=$BUILD/staged-src
rm -rf "$OUT"
mkdir -p "$OUT" "$BUILD/tmp"
cd "$SRC"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
  | grep -vxF -f <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASEDIR/kept-out.txt"; echo '/') \
  | while IFS= read -r f; do
      mkdir -p "$OUT/$(dirname "$f")"
      ln -s "$SRC/$f" "$OUT/$f"
    done
echo "staged $(find "$OUT" -type l | wc -l) source files; kept out $(sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$BASEDIR/kept-out.txt" | wc -l)"
