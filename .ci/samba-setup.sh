#!/usr/bin/env bash
# Samba (smbd) on 127.0.0.1 as the NTLM domain of the NTLM authentication scheme's test.
# Idempotent: installs samba if missing, (re)writes its own configuration, (re)sets the test
# user's password and starts smbd unless it already listens on 127.0.0.1:445.
# The test's defaults match the values below (-Dntlm.host, -Dntlm.domain, -Dntlm.user, -Dntlm.password).
set -euo pipefail

NTLM_USER=${NTLM_USER:-selverixntlm}
NTLM_PASSWORD=${NTLM_PASSWORD:-Ntlm-Pass-1}
DIR=/var/lib/selverix-samba
CONF=$DIR/smb.conf

if ! command -v smbd >/dev/null || ! command -v smbpasswd >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq samba
fi

mkdir -p $DIR/private $DIR/lock $DIR/state $DIR/cache $DIR/pid $DIR/log
# jcifs speaks SMB1 (NT1); an unknown user is refused, not mapped to the guest account
cat > $CONF <<EOF
[global]
   server role = standalone server
   workgroup = WORKGROUP
   interfaces = lo
   bind interfaces only = yes
   smb ports = 445
   disable netbios = yes
   server min protocol = NT1
   map to guest = never
   passdb backend = tdbsam
   private dir = $DIR/private
   lock directory = $DIR/lock
   state directory = $DIR/state
   cache directory = $DIR/cache
   pid directory = $DIR/pid
   log file = $DIR/log/log.%m
   load printers = no
   printing = bsd
   printcap name = /dev/null
   disable spoolss = yes
EOF

id -u "$NTLM_USER" >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin "$NTLM_USER"
printf '%s\n%s\n' "$NTLM_PASSWORD" "$NTLM_PASSWORD" | smbpasswd -c $CONF -s -a "$NTLM_USER" >/dev/null

listening() { (exec 3<>/dev/tcp/127.0.0.1/445) 2>/dev/null; }
if ! listening; then
  smbd -D -s $CONF
  for i in $(seq 1 50); do listening && break; sleep 0.2; done
fi
listening || { echo "smbd does not listen on 127.0.0.1:445" >&2; exit 1; }
