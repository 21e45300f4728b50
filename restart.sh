#!/bin/sh
# Started by service/main/SystemChecker when the admin server stops answering: starts it again
# from the repository root, with the class path Maven builds.
cd "$(dirname "$0")"
exec mvn -q exec:exec -Dargs="datadomain s1 conf/appserver/admin_smartodn.xml"
