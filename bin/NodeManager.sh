#!/bin/sh
# Starts the node process "node1" with node.xml (ext/ui: ScriptNames.LINUX_NODEMANAGER_START);
# "stop" stops it. Its process id is kept in nodemanager.id in the repository root.
cd "$(dirname "$0")/.." || exit 1
[ "$1" = stop ] && exec sh bin/run-main.sh stop nodemanager.id
exec sh bin/run-main.sh nodemanager.id -Dnode=node1 com.taldatia.nms.node.SpringMain node.xml
