#!/bin/bash
# The live gap list. Run after `mvn compile` has laid target/ (the library jars and the R classes).
#   scripts/gaps.sh        javac over every .java file of src/main/java and kotlinc over every .kt
#                          file, kept out or not, errors not capped; prints the error count by
#                          package (full logs: target/gaps/javac.log, target/gaps/kotlinc.log)
#   scripts/gaps.sh --fit  rewrites kept-out.txt: keeps out each file that does not compile, again
#                          and again, until all that is left compiles
set -uo pipefail
cd "$(dirname "$0")/.."
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25* | head -1)}
OUT=target/gaps
mkdir -p "$OUT"
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
CP=$(cat target/classpath.txt):$(find target/aar-exploded/main -name '*.jar' | paste -sd: -)
RSRC=$(find target/generated-sources/r -name '*.java')
M2=${MAVEN_REPO:-$HOME/.m2/repository}
KV=$(sed -n 's#.*<kotlin.version>\(.*\)</kotlin.version>.*#\1#p' pom.xml)
jar_of() { find "$M2/$1" -name "$2" | sort | tail -1; }
KCP=$(jar_of org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV "*.jar"):$(jar_of org/jetbrains/kotlin/kotlin-stdlib/$KV "kotlin-stdlib-$KV.jar"):$(jar_of org/jetbrains/kotlin/kotlin-script-runtime/$KV "*.jar"):$(jar_of org/jetbrains/kotlin/kotlin-reflect "*.jar"):$(jar_of org/jetbrains/kotlin/kotlin-daemon-embeddable/$KV "*.jar"):$(jar_of org/jetbrains/intellij/deps/trove4j "*.jar"):$(jar_of org/jetbrains/annotations/13.0 "*.jar"):$(jar_of org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm "*.jar")

run_javac() { # file-list log [extra class path]
  rm -rf "$OUT/classes"
  "$JAVA_HOME/bin/javac" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 25 \
    -cp "$CP${3:+:$3}" -d "$OUT/classes" $RSRC @"$1" > "$2" 2>&1
}
run_kotlinc() { # kt-list java-list log
  rm -rf "$OUT/kt-classes"
  [ -s "$1" ] || { : > "$3"; return; }
  "$JAVA_HOME/bin/java" -Xmx6g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
    -jvm-target 17 -Xnullability-annotations=@android.annotation:warn -cp "$CP" -d "$OUT/kt-classes" \
    $RSRC @"$1" @"$2" > "$3" 2>&1
}
errfiles() { grep -oP '^src/main/java/[^:]+\.(java|kt)(?=:[0-9]+:([0-9]+:)? error)' "$1" | sed 's#^src/main/java/##' | sort -u; }
listed() { find src/main/java -name "$1" | sed 's#^src/main/java/##' | sort | grep -vxF -f <(cat "$2"; echo /) | sed 's#^#src/main/java/#'; }

if [ "${1:-}" = "--fit" ]; then
  : > "$OUT/kept"
  while :; do
    listed '*.kt' "$OUT/kept" > "$OUT/kt-files"; listed '*.java' "$OUT/kept" > "$OUT/files"
    run_kotlinc "$OUT/kt-files" "$OUT/files" "$OUT/fit-kt.log"
    new=$(errfiles "$OUT/fit-kt.log")
    if [ -n "$new" ]; then echo "$new" >> "$OUT/kept"; echo "keeping out $(echo "$new" | wc -l) more .kt" >&2; continue; fi
    run_javac "$OUT/files" "$OUT/fit.log" "$OUT/kt-classes"
    new=$(errfiles "$OUT/fit.log")
    [ -z "$new" ] && break
    echo "$new" >> "$OUT/kept"; echo "keeping out $(echo "$new" | wc -l) more .java" >&2
  done
  { echo "# Files of src/main/java kept out of the build: they do not compile yet (see README.md)."
    echo "# scripts/gaps.sh --fit writes this list; it only shrinks."
    sort -u "$OUT/kept"; } > kept-out.txt
  echo "kept out: $(grep -vc '^#' kept-out.txt) files; built: $(cat "$OUT/files" "$OUT/kt-files" | wc -l) files"
else
  find src/main/java -name '*.java' | sort > "$OUT/files"; find src/main/java -name '*.kt' | sort > "$OUT/kt-files"
  run_kotlinc "$OUT/kt-files" "$OUT/files" "$OUT/kotlinc.log"
  # javac sees the Kotlin classes: those of the .kt files that compile, when some do not
  errfiles "$OUT/kotlinc.log" | sed 's#^#src/main/java/#' > "$OUT/kt-bad"
  if [ -s "$OUT/kt-bad" ]; then
    grep -vxF -f "$OUT/kt-bad" "$OUT/kt-files" > "$OUT/kt-good"; run_kotlinc "$OUT/kt-good" "$OUT/files" "$OUT/kotlinc-good.log"
  fi
  run_javac "$OUT/files" "$OUT/javac.log" "$OUT/kt-classes"
  echo "errors by package (javac over $(wc -l < "$OUT/files") .java files, kotlinc over $(wc -l < "$OUT/kt-files") .kt files):"
  cat "$OUT/javac.log" "$OUT/kotlinc.log" | grep -oP '^src/main/java/\K[^:]+(?=/[^/:]+\.(java|kt):[0-9]+:([0-9]+:)? error)' | tr / . | sort | uniq -c | sort -rn
  echo "total: $(grep -c ': error' "$OUT/javac.log") javac errors, $(grep -c ': error:' "$OUT/kotlinc.log") kotlinc errors, in $(cat "$OUT/javac.log" "$OUT/kotlinc.log" | errfiles /dev/stdin | wc -l) files"
fi
