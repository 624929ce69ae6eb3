#!/bin/sh
# The batch file of WSPR_BCP_BATCH_FILE (stand-in for the site's .bat around bcp): bulk-loads the wholesale-price
# records that WSPRFileDistributionProcessor concatenated (WHOLESALE_PRICE_INPUT_DIRECTORY/WSPR.dat) into
# WHOLESALE_PRICE_TEMP, bcp's output in WSPR_BCP_LOG_FILE, then writes WSPR_BCP_FINISHED_FILE.
# Paths are those of DataLoadConfig.properties, from the project root.
cd "$(dirname "$0")/../.." || exit 1
log=work/bcp/wspr_bcp.log
mkdir -p work/bcp
stubs/bcp/bcp DBO.WHOLESALE_PRICE_TEMP in work/dataload/wholesale_price/WSPR.dat -c -t "|" -f stubs/bcp/wspr.fmt \
  -o $log 2>>$log || echo "Error = bcp ended with exit code $?" >>$log
date >work/bcp/wspr_bcp.finished
