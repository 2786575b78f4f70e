#!/bin/sh
# Stand-in for node's Windows launcher npm.cmd: hands its arguments to the machine's npm.
exec npm "$@"
