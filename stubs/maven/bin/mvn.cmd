#!/bin/sh
# Stand-in for Maven's Windows launcher bin/mvn.cmd: hands its arguments to the machine's mvn.
exec mvn "$@"
