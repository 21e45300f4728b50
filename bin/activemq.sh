#!/bin/sh
# Starts the ActiveMQ broker on tcp://127.0.0.1:61616 (ext/ui: ScriptNames.LINUX_ACTIVEMQ_START,
# activemq-broker.xml); "stop" stops it. Its process id is kept in activemq.id in the repository root.
cd "$(dirname "$0")/.." || exit 1
[ "$1" = stop ] && exec sh bin/run-main.sh stop activemq.id
exec sh bin/run-main.sh activemq.id com.taldatia.nms.ext.spring.SpringLoader activemq-broker.xml
