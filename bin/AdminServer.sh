#!/bin/sh
# Starts the admin server (ext/ui: ScriptNames.LINUX_ADMINSERVER_START); "stop" stops it. Its
# process id is kept in admin.id in the repository root. While the broker of activemq.sh runs
# (activemq.id), the admin server uses it (profile "client") instead of embedding its own.
cd "$(dirname "$0")/.." || exit 1
[ "$1" = stop ] && exec sh bin/run-main.sh stop admin.id
PROFILE=
[ -f activemq.id ] && PROFILE=-Dspring.profiles.active=client
exec sh bin/run-main.sh admin.id $PROFILE com.taldatia.nms.ext.AppServerBootstrap datadomain s1 conf/appserver/admin_smartodn.xml
