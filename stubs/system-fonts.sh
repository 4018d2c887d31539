#!/bin/bash
# Stand-in for the device's /system/fonts: copies a few of Debian's fonts-dejavu-core fonts there.
set -e
mkdir -p /system/fonts
for f in DejaVuSans DejaVuSans-Bold DejaVuSansMono DejaVuSerif; do
  cp /usr/share/fonts/truetype/dejavu/$f.ttf /system/fonts/
done
