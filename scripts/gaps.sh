#!/bin/bash
# The live gap list. Run after `mvn compile` has laid target/ (the library jars and the R classes).
#   scripts/gaps.sh        javac over every .java file of src/main/java, kept out or not, errors not
#                          capped; prints the error count by package (full log: target/gaps/javac.log)
#   scripts/gaps.sh --fit  rewrites kept-out.txt: keeps out each .java file that does not compile,
#                          again and again, until all that is left compiles (.kt files listed there
#                          stay listed; a .kt file is taken off the list by hand once it compiles)
set -uo pipefail
cd "$(dirname "$0")/.."
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25* | head -1)}
OUT=target/gaps
mkdir -p "$OUT"
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
CP=$(cat target/classpath.txt):$(find target/aar-exploded/main -name '*.jar' | paste -sd: -)
RSRC=$(find target/generated-sources/r -name '*.java')

run_javac() { # file-list -> log
  "$JAVA_HOME/bin/javac" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 25 \
    -cp "$CP" -d "$OUT/classes" $RSRC @"$1" > "$2" 2>&1
}
errfiles() { grep -oP '^src/main/java/[^:]+\.java(?=:[0-9]+: error)' "$1" | sed 's#^src/main/java/##' | sort -u; }

if [ "${1:-}" = "--fit" ]; then
  grep '\.kt$' kept-out.txt > "$OUT/kept.kt" || true
  find src/main/java -name '*.kt' | sed 's#^src/main/java/##' | sort > "$OUT/kt.all"
  : > "$OUT/kept.java"
  while :; do
    find src/main/java -name '*.java' | sed 's#^src/main/java/##' | sort | grep -vxF -f <(cat "$OUT/kept.java"; echo /) \
      | sed 's#^#src/main/java/#' > "$OUT/files"
    rm -rf "$OUT/classes"; run_javac "$OUT/files" "$OUT/fit.log"
    new=$(errfiles "$OUT/fit.log")
    [ -z "$new" ] && break
    echo "$new" >> "$OUT/kept.java"; echo "keeping out $(echo "$new" | wc -l) more" >&2
  done
  { echo "# Files of src/main/java kept out of the build: they do not compile yet (see README.md)."
    echo "# scripts/gaps.sh --fit writes this list; it only shrinks."
    sort -u "$OUT/kept.java" "$OUT/kept.kt"; } > kept-out.txt
  echo "kept out: $(grep -vc '^#' kept-out.txt) files; built: $(wc -l < "$OUT/files") .java files"
else
  find src/main/java -name '*.java' | sort > "$OUT/files"
  rm -rf "$OUT/classes"; run_javac "$OUT/files" "$OUT/javac.log"
  echo "errors by package (javac over $(wc -l < "$OUT/files") files):"
  grep -oP '^src/main/java/\K[^:]+(?=/[^/:]+\.java:[0-9]+: error)' "$OUT/javac.log" | tr / . | sort | uniq -c | sort -rn
  echo "total: $(grep -c ': error' "$OUT/javac.log") errors in $(errfiles "$OUT/javac.log" | wc -l) files"
fi
