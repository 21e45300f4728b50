#!/bin/sh
# Starts the database server that ext/ui probes on port 3306 (ScriptNames.LINUX_MYSQL_START): here
# the H2 database of the programs (./data), served over TCP on 127.0.0.1:3306; "stop" stops it.
# Its process id is kept in mysql.id in the repository root.
cd "$(dirname "$0")/.." || exit 1
[ "$1" = stop ] && exec sh bin/run-main.sh stop mysql.id
exec sh bin/run-main.sh mysql.id org.h2.tools.Server -tcp -tcpPort 3306 -baseDir ./data
