#!/bin/sh
# Helper of the scripts in this directory (the Linux scripts of ext/ui/ScriptNames), run from the
# repository root:
#   run-main.sh <id file> [-Dname=value ...] <main class> [args ...]
#       runs the main class with those system properties, keeps its process id in <id file> while
#       it runs, and waits for it;
#   run-main.sh stop <id file>
#       stops the process of <id file>.
# The main class runs in java with the class path Maven builds (target/classes, then the libraries
# listed by "mvn dependency:build-classpath"), or with $NMS_JAVA when that is set (a command that
# takes java options, a main class and its arguments, with the program's class path).
if [ "$1" = stop ]; then
    [ -f "$2" ] && kill "$(cat "$2")" 2>/dev/null
    rm -f "$2"
    exit 0
fi
ID=$1; shift
OPTS=
while [ "${1#-D}" != "$1" ]; do OPTS="$OPTS $1"; shift; done
MAIN=$1; shift
if [ -n "$NMS_JAVA" ]; then
    $NMS_JAVA $OPTS "$MAIN" "$@" &
else
    mvn -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
    java --add-opens java.base/java.lang=ALL-UNNAMED $OPTS -cp "target/classes:$(cat target/classpath.txt)" "$MAIN" "$@" &
fi
echo $! > "$ID"
wait $!
rm -f "$ID"
