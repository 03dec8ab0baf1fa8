#!/bin/bash
# Makes this machine the remote host that LanraNix drives (run as root): a real OpenSSH server on
# port 2222, user vbee with password vbee, and the stand-in VbeeActive.jar in /tmp/vbee or in $1.
set -e
dir=${1:-/tmp/vbee}
stubs=$(cd "$(dirname "$0")" && pwd)
if [ ! -x /usr/sbin/sshd ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q openssh-server
fi
if ! id vbee >/dev/null 2>&1; then
    useradd -m -s /bin/bash vbee
    echo vbee:vbee | chpasswd
fi
build=$(mktemp -d)
javac -d "$build" "$stubs/VbeeActive.java"
mkdir -p "$dir"
jar cfe "$dir/VbeeActive.jar" VbeeActive -C "$build" .
rm -rf "$build"
chown -R vbee "$dir"
mkdir -p /run/sshd
ssh-keygen -A
if ! ssh-keyscan -p 2222 localhost >/dev/null 2>&1; then
    /usr/sbin/sshd -p 2222 -o PasswordAuthentication=yes
fi
mkdir -p ~/.ssh
touch ~/.ssh/known_hosts
ssh-keygen -R '[localhost]:2222' >/dev/null 2>&1
ssh-keyscan -p 2222 localhost 2>/dev/null >> ~/.ssh/known_hosts
grep -q '^\[localhost\]:2222 ' ~/.ssh/known_hosts
