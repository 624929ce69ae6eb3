#!/bin/sh
# The batch file of SUPP_SALES_BCP_BATCH_FILE (stand-in for the site's .bat around bcp): bulk-loads the files waiting
# in SUPPLIER_SALES_INPUT_DIRECTORY (lines pillar|state|supplier|current month sales|previous month sales) into
# SUPPLIER_SALES_TEMP, bcp's output in SUPP_SALES_BCP_LOG_FILE, then writes SUPP_SALES_BCP_FINISHED_FILE.
# Paths are those of DataLoadConfig.properties, from the project root.
cd "$(dirname "$0")/../.." || exit 1
log=work/bcp/supp_sales_bcp.log
mkdir -p work/bcp
: >$log
for f in work/dataload/supplier_sales/*; do
  [ -f "$f" ] || continue
  stubs/bcp/bcp DBO.SUPPLIER_SALES_TEMP in "$f" -c -t "|" -o $log.part 2>>$log.part || echo "Error = bcp ended with exit code $?" >>$log.part
  cat $log.part >>$log && rm -f $log.part
done
date >work/bcp/supp_sales_bcp.finished
