-- The project's schema (SQL Server's stand-in: H2 in MODE=MSSQLServer). ResourceManager runs it once per JVM
-- and database on the first connection: each statement ends with ';' at the end of a line; keep every statement
-- re-runnable (CREATE ... IF NOT EXISTS). Tables are named after the DTOs, columns after the DTO fields.
CREATE SCHEMA IF NOT EXISTS DBO;

CREATE TABLE IF NOT EXISTS DBO.MAJOR_GROUP (
  MG_PILLAR_ID VARCHAR(10) NOT NULL, MG_MAJOR_GRP_ID VARCHAR(20) NOT NULL, MG_STATE_ID VARCHAR(10) NOT NULL,
  MG_NAME VARCHAR(255), MG_HOP_GROUP_FLAG VARCHAR(1), MG_IBA_GROUP_FLAG VARCHAR(1), MG_BLOCK_TURNIN_FLAG VARCHAR(1),
  PRIMARY KEY (MG_PILLAR_ID, MG_MAJOR_GRP_ID, MG_STATE_ID));
