-- Schema of the backend: every table and view the code reads and writes, and the rows it expects
-- before any user acts. Names are exactly those the code writes (misspellings included); column
-- names carry the code's names, since MyBatis' underscore-to-camel-case mapping is off.
-- Loading it again drops and recreates every table and view it holds (the data is lost).
-- Printers, page counts, consumables, errors and alerts are written by the scanning service.

SET NAMES utf8mb4 COLLATE utf8mb4_general_ci;

CREATE DATABASE IF NOT EXISTS pipme DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
USE pipme;

-- ---------------------------------------------------------------------------------------------
-- Printers and their current state (written by the scanning service; printers also by the backend)
-- ---------------------------------------------------------------------------------------------

-- Printer master (model.Printer). No column may be named strPrinterUUID or date: the annotated
-- join in PrinterGroupCountMapper.getAliveCount names those unqualified.
DROP TABLE IF EXISTS tab_printer_baseinfo;
CREATE TABLE tab_printer_baseinfo (
    strUUID            VARCHAR(36)  NOT NULL,
    strPrinterBrand    VARCHAR(128) NULL,
    strPrinterModel    VARCHAR(128) NULL,
    strPrinterSN       VARCHAR(128) NULL,
    strFWVersion       VARCHAR(64)  NULL,
    strPrinterNickName VARCHAR(255) NULL,
    nPrinterSize       INT          NOT NULL DEFAULT 0 COMMENT '1: large-format (A3) capable',
    nPrinterColor      INT          NOT NULL DEFAULT 0 COMMENT '1: colour printer',
    nDrumCount         INT          NULL,
    nTonerCount        INT          NULL,
    nRollerCount       INT          NULL,
    nFuserCount        INT          NULL,
    nSuggestCount      BIGINT       NOT NULL DEFAULT 0 COMMENT 'recommended monthly volume',
    nIniteCount        BIGINT       NULL,
    nSafe              INT          NULL,
    strPrinterAddr     VARCHAR(64)  NULL COMMENT 'IP address',
    strPrinterLocation VARCHAR(255) NULL,
    nPrinterMoniter    INT          NOT NULL DEFAULT 1 COMMENT '1: monitored',
    ScanDate           DATETIME     NULL COMMENT 'registration / scan date',
    MoniterDate        DATETIME     NULL,
    nAlive             INT          NOT NULL DEFAULT 1 COMMENT '0 offline, 1 normal, 5 online (label 50058)',
    nPrinterType       INT          NOT NULL DEFAULT 0 COMMENT 'connection type: 0 network (80012), 1 USB (80011)',
    PRIMARY KEY (strUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Current device status, one row per printer (model.PrinterStatus and model.PrinterError).
DROP TABLE IF EXISTS tab_printer_status;
CREATE TABLE tab_printer_status (
    nAutoID        INT          NOT NULL AUTO_INCREMENT,
    strPrinterUUID VARCHAR(36)  NULL,
    nStatus        INT          NULL,
    nErrorCode     INT          NULL,
    strErrorString VARCHAR(255) NULL,
    nErrorLevel    INT          NULL,
    nAlertCode     INT          NULL,
    strAlertString VARCHAR(255) NULL,
    nAlertLevel    INT          NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Current toners (model.PrinterToner): one row per printer and colour, nTonerColorID 1 K, 2 C,
-- 3 M, 4 Y (material codes 80000-80003). nStatus: consumable status 0-4, 1 = normal.
-- nNoticed/strNoticeDate: replacement notice mailed (MaterialReplaceMapper.updateMaterialEmailInfoToner).
DROP TABLE IF EXISTS tab_printer_toner;
CREATE TABLE tab_printer_toner (
    nAutoID        BIGINT       NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64)  NULL,
    strPrinterUUID VARCHAR(36)  NOT NULL,
    nTonerID       INT          NULL,
    nTonerColorID  INT          NOT NULL,
    strTonerNameCn VARCHAR(64)  NULL,
    strTonerModel  VARCHAR(128) NULL,
    nTonerRest     INT          NULL COMMENT 'percent left',
    nStatus        INT          NULL,
    strHappendDate DATETIME     NULL COMMENT 'when the current status began',
    nNoticed       INT          NOT NULL DEFAULT 0,
    strNoticeDate  DATETIME     NULL,
    PRIMARY KEY (nAutoID),
    UNIQUE KEY uk_printer_colour (strPrinterUUID, nTonerColorID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Current drums: one row per printer and colour, nDrumColorID 1 K, 2 C, 3 M, 4 Y (codes 80004-80007).
DROP TABLE IF EXISTS tab_printer_drum;
CREATE TABLE tab_printer_drum (
    nAutoID        BIGINT       NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64)  NULL,
    strPrinterUUID VARCHAR(36)  NOT NULL,
    nDrumID        INT          NULL,
    nDrumColorID   INT          NOT NULL,
    strDrumNameCn  VARCHAR(64)  NULL,
    strDrumModel   VARCHAR(128) NULL,
    nDrumRest      INT          NULL COMMENT 'percent left',
    nStatus        INT          NULL,
    strHappendDate DATETIME     NULL,
    nNoticed       INT          NOT NULL DEFAULT 0,
    strNoticeDate  DATETIME     NULL,
    PRIMARY KEY (nAutoID),
    UNIQUE KEY uk_printer_colour (strPrinterUUID, nDrumColorID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Current waste-toner box: one row per printer (material code 80008). nTonerRest: percent left.
DROP TABLE IF EXISTS tab_printer_wastetoner;
CREATE TABLE tab_printer_wastetoner (
    nAutoID        BIGINT       NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64)  NULL,
    strPrinterUUID VARCHAR(36)  NOT NULL,
    nTonerID       INT          NULL,
    strTonerNameCn VARCHAR(64)  NULL,
    strTonerModel  VARCHAR(128) NULL,
    nTonerRest     INT          NULL,
    nStatus        INT          NULL,
    strHappendDate DATETIME     NULL,
    nNoticed       INT          NOT NULL DEFAULT 0,
    strNoticeDate  DATETIME     NULL,
    PRIMARY KEY (nAutoID),
    UNIQUE KEY uk_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Pages counted since the last row moved into tab_history_pcount, per printer, paper (nPaperID
-- 0 normal/A4, 1 large/A3) and colour (nColorID 0 mono, 1 colour). The backend adds these to the
-- history sums (PrinterMapper.getPrinterCurrentVolume), so they are never part of the history.
DROP TABLE IF EXISTS tab_printer_pcount;
CREATE TABLE tab_printer_pcount (
    nAutoID        INT         NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64) NULL,
    strPrinterUUID VARCHAR(36) NOT NULL,
    nPaperID       INT         NOT NULL,
    nColorID       INT         NOT NULL,
    nCount         BIGINT      NOT NULL DEFAULT 0,
    PRIMARY KEY (nAutoID),
    UNIQUE KEY uk_printer_paper_colour (strPrinterUUID, nPaperID, nColorID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Current scan counters.
DROP TABLE IF EXISTS tab_printer_scount;
CREATE TABLE tab_printer_scount (
    nAutoID        INT         NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64) NULL,
    strPrinterUUID VARCHAR(36) NOT NULL,
    nColorID       INT         NULL,
    nCount         BIGINT      NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Printers found by a network search, before they are added (model.TempPrinter).
-- nMonitor: 0 not yet monitored, 1 already monitored.
DROP TABLE IF EXISTS tab_printer_temp;
CREATE TABLE tab_printer_temp (
    autoid       INT          NOT NULL AUTO_INCREMENT,
    PrinterModel VARCHAR(128) NULL,
    strIPAddress VARCHAR(64)  NULL,
    strPBrand    VARCHAR(128) NULL,
    strPSN       VARCHAR(128) NULL,
    nPrinterType INT          NULL,
    nMonitor     INT          NOT NULL DEFAULT 0,
    PRIMARY KEY (autoid)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Scan runs of the scanning service (model.MonitorMission).
DROP TABLE IF EXISTS tab_monitor_mission;
CREATE TABLE tab_monitor_mission (
    strUUID            VARCHAR(64) NOT NULL,
    strMissonUUID      VARCHAR(64) NULL,
    strMissonStartTime DATETIME    NULL,
    strMissonEndTime   DATETIME    NULL,
    PRIMARY KEY (strUUID),
    KEY idx_end (strMissonEndTime)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- History (written by the scanning service; the backend reads it and deletes a printer's rows)
-- ---------------------------------------------------------------------------------------------

-- Page-count history (model.Volume): each row holds the pages one printer printed on one paper
-- size and colour since its previous row (a delta, not a cumulative counter), dated scandate.
DROP TABLE IF EXISTS tab_history_pcount;
CREATE TABLE tab_history_pcount (
    strUUID        INT         NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64) NULL,
    strPrinterUUID VARCHAR(36) NOT NULL,
    nPaperID       INT         NOT NULL COMMENT '0 normal (A4), 1 large (A3)',
    nColorID       INT         NOT NULL COMMENT '0 mono, 1 colour',
    strName        VARCHAR(64) NULL COMMENT 'counter name as the device reports it',
    nCount         BIGINT      NOT NULL DEFAULT 0,
    scandate       DATETIME    NOT NULL,
    PRIMARY KEY (strUUID),
    KEY idx_printer_date (strPrinterUUID, scandate),
    KEY idx_date (scandate)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Online samples: one row per printer per scan; nAlive as tab_printer_baseinfo.nAlive.
DROP TABLE IF EXISTS tab_history_alive;
CREATE TABLE tab_history_alive (
    nAutoID        BIGINT      NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64) NULL,
    strPrinterUUID VARCHAR(36) NOT NULL,
    nAlive         INT         NULL,
    date           DATETIME    NOT NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer_date (strPrinterUUID, date)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Toner history (scanning service only; the backend deletes a printer's rows).
DROP TABLE IF EXISTS tab_history_toner;
CREATE TABLE tab_history_toner (
    nAutoID        BIGINT       NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64)  NULL,
    strPrinterUUID VARCHAR(36)  NOT NULL,
    nTonerID       INT          NULL,
    nTonerColorID  INT          NULL,
    strTonerModel  VARCHAR(128) NULL,
    nTonerRest     INT          NULL,
    nStatus        INT          NULL,
    scandate       DATETIME     NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Drum history (scanning service only).
DROP TABLE IF EXISTS tab_history_drum;
CREATE TABLE tab_history_drum (
    nAutoID        BIGINT       NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64)  NULL,
    strPrinterUUID VARCHAR(36)  NOT NULL,
    nDrumID        INT          NULL,
    nDrumColorID   INT          NULL,
    strDrumModel   VARCHAR(128) NULL,
    nDrumRest      INT          NULL,
    nStatus        INT          NULL,
    scandate       DATETIME     NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Waste-toner history (scanning service only).
DROP TABLE IF EXISTS tab_history_wastetoner;
CREATE TABLE tab_history_wastetoner (
    nAutoID        BIGINT       NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64)  NULL,
    strPrinterUUID VARCHAR(36)  NOT NULL,
    strTonerModel  VARCHAR(128) NULL,
    nTonerRest     INT          NULL,
    nStatus        INT          NULL,
    scandate       DATETIME     NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Device status history (scanning service only).
DROP TABLE IF EXISTS tab_history_status;
CREATE TABLE tab_history_status (
    nAutoID        BIGINT       NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64)  NULL,
    strPrinterUUID VARCHAR(36)  NOT NULL,
    nStatus        INT          NULL,
    nErrorCode     INT          NULL,
    strErrorString VARCHAR(255) NULL,
    nAlertCode     INT          NULL,
    strAlertString VARCHAR(255) NULL,
    scandate       DATETIME     NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Scan-counter history (scanning service only).
DROP TABLE IF EXISTS tab_history_scount;
CREATE TABLE tab_history_scount (
    nAutoID        BIGINT      NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64) NULL,
    strPrinterUUID VARCHAR(36) NOT NULL,
    nColorID       INT         NULL,
    nCount         BIGINT      NULL,
    scandate       DATETIME    NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Scan requests sent to each printer and their result (scanning service only).
DROP TABLE IF EXISTS tab_history_scanrequest;
CREATE TABLE tab_history_scanrequest (
    nAutoID        BIGINT      NOT NULL AUTO_INCREMENT,
    strMissonUUID  VARCHAR(64) NULL,
    strPrinterUUID VARCHAR(36) NOT NULL,
    nResult        INT         NULL,
    scandate       DATETIME    NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Free-form per-printer history entries (scanning service only).
DROP TABLE IF EXISTS tab_custom_history;
CREATE TABLE tab_custom_history (
    nAutoID        BIGINT        NOT NULL AUTO_INCREMENT,
    strPrinterUUID VARCHAR(36)   NOT NULL,
    strContent     VARCHAR(1024) NULL,
    scandate       DATETIME      NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Errors, alerts and consumable events
-- ---------------------------------------------------------------------------------------------

-- Error and alert catalogue: code -> fault type (translation key 80013 general fault, 80014
-- warning, 80015 serious fault; FaultType 1/2/3 in the API) and texts. Filled by the scanning
-- service for the codes it reports (no rows here).
DROP TABLE IF EXISTS tab_error_class;
CREATE TABLE tab_error_class (
    nErrorCode       INT          NOT NULL,
    strErrorType     VARCHAR(16)  NOT NULL,
    strErrorTypeEn   VARCHAR(64)  NULL,
    strErrorStringCh VARCHAR(255) NULL,
    strErrorStringEn VARCHAR(255) NULL,
    PRIMARY KEY (nErrorCode)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Printer errors (model.PrinterErrorRecord). ErrorCode -> tab_error_class.nErrorCode, ErrorString:
-- translation key of the message. nRepaired/strRepairedDate: repair request mailed;
-- nFixed/strFixedDate: error cleared on the device. nNoticed/strNoticeDate: notice mailed.
DROP TABLE IF EXISTS tab_record_error;
CREATE TABLE tab_record_error (
    strUUID             INT          NOT NULL AUTO_INCREMENT,
    strPrinterUUID      VARCHAR(36)  NOT NULL,
    strMissonUUID       VARCHAR(64)  NULL,
    strPrinterSN        VARCHAR(128) NULL,
    ErrorCode           INT          NULL,
    ErrorString         VARCHAR(255) NULL,
    strMaterialAlertMD5 VARCHAR(64)  NULL,
    nHappenedTimes      INT          NOT NULL DEFAULT 1,
    strHappendDate      DATETIME     NULL,
    nNoticed            INT          NOT NULL DEFAULT 0,
    strNoticeID         INT          NULL,
    strNoticeDate       DATETIME     NULL,
    nRepaired           INT          NOT NULL DEFAULT 0,
    strRepairedDate     DATETIME     NULL,
    nFixed              INT          NOT NULL DEFAULT 0,
    strFixedDate        DATETIME     NULL,
    PRIMARY KEY (strUUID),
    KEY idx_printer (strPrinterUUID),
    KEY idx_date (strHappendDate)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Current printer (non-consumable) alerts, one row per open alert; removed when it clears.
-- AlertCode -> tab_error_class.nErrorCode, AlertString: translation key of the message.
DROP TABLE IF EXISTS tab_record_alert;
CREATE TABLE tab_record_alert (
    strUUID        INT          NOT NULL AUTO_INCREMENT,
    strPrinterUUID VARCHAR(36)  NOT NULL,
    strMissonUUID  VARCHAR(64)  NULL,
    strPrinterSN   VARCHAR(128) NULL,
    AlertCode      INT          NULL,
    AlertString    VARCHAR(255) NULL,
    nHappenedTimes INT          NOT NULL DEFAULT 1,
    strHappendDate DATETIME     NULL,
    nNoticed       INT          NOT NULL DEFAULT 0,
    strNoticeDate  DATETIME     NULL,
    PRIMARY KEY (strUUID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Consumable replacements (model.PrinterMaterialReplace): nMaterialID is the material code as a
-- number (80000-80008), strMaterialName the same code as text; nChanged 0 counts as an exception,
-- 1 as an alert. No column may be named strPrinterBrand/Model/SN (PrinterCommonMapper joins).
DROP TABLE IF EXISTS tab_material_replace;
CREATE TABLE tab_material_replace (
    strUUID              INT          NOT NULL AUTO_INCREMENT,
    strPrinterUUID       VARCHAR(36)  NOT NULL,
    nMaterialID          INT          NULL,
    strMaterialName      VARCHAR(16)  NULL,
    strMaterialModel     VARCHAR(128) NULL,
    strMaterialSN        VARCHAR(128) NULL,
    nMaterialRest        INT          NULL,
    strNewMaterialModel  VARCHAR(128) NULL,
    strNewMaterialSN     VARCHAR(128) NULL,
    nNewMaterialRest     INT          NULL,
    nReplaceHappenedTime DATETIME     NULL,
    nChanged             INT          NOT NULL DEFAULT 0,
    nNoticed             INT          NOT NULL DEFAULT 0,
    strNoticeDate        DATETIME     NULL,
    PRIMARY KEY (strUUID),
    KEY idx_printer (strPrinterUUID),
    KEY idx_date (nReplaceHappenedTime)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Open consumable alerts, one row per printer and material (code in nMaterialID as a number and
-- in strMaterialName as text). strAlertMessage: first-level alerts contain '第一次', second-level
-- ones 'second' (PrinterMaterialReplaceMapper.selectAlertInfo searches for these).
DROP TABLE IF EXISTS tab_material_alert;
CREATE TABLE tab_material_alert (
    nAutoID         INT          NOT NULL AUTO_INCREMENT,
    strPrinterUUID  VARCHAR(36)  NOT NULL,
    nMaterialID     INT          NOT NULL,
    strMaterialName VARCHAR(16)  NOT NULL,
    strAlertMessage VARCHAR(255) NULL,
    nMaterialRest   INT          NULL,
    strHappendDate  DATETIME     NULL,
    nNoticed        INT          NOT NULL DEFAULT 0,
    strNoticeDate   DATETIME     NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Monthly fleet figures (model.PrinterRecord), written every 30 s by the backend for the month.
DROP TABLE IF EXISTS tab_record_printer;
CREATE TABLE tab_record_printer (
    nAutoId    INT        NOT NULL AUTO_INCREMENT,
    errorNum   INT        NULL,
    consumeNum INT        NULL,
    activeNum  INT        NULL,
    allNum     INT        NULL,
    yearMonth  VARCHAR(7) NULL COMMENT 'yyyy-MM',
    PRIMARY KEY (nAutoId),
    KEY idx_month (yearMonth)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Monthly printer count per brand (model.DepartmentPrinterRecord), written by the backend.
DROP TABLE IF EXISTS tab_record_department_printer;
CREATE TABLE tab_record_department_printer (
    strUUID      VARCHAR(36)  NOT NULL,
    yearMonth    VARCHAR(7)   NULL COMMENT 'yyyy-MM',
    printerBrand VARCHAR(128) NULL,
    printerNum   INT          NULL,
    PRIMARY KEY (strUUID),
    KEY idx_month (yearMonth)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Organisation
-- ---------------------------------------------------------------------------------------------

-- Departments (model.Department); strNameEn: English name (DepartmentMapper.getDepartmentIdByName).
DROP TABLE IF EXISTS tab_department;
CREATE TABLE tab_department (
    nAutoId     INT          NOT NULL AUTO_INCREMENT,
    strCustomID VARCHAR(64)  NOT NULL,
    strName     VARCHAR(255) NOT NULL,
    strNameEn   VARCHAR(255) NULL,
    strComment  VARCHAR(255) NULL,
    PRIMARY KEY (nAutoId)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Cost centres (model.CostCenter).
DROP TABLE IF EXISTS tab_costcenter;
CREATE TABLE tab_costcenter (
    nAutoId    INT          NOT NULL AUTO_INCREMENT,
    strName    VARCHAR(255) NOT NULL,
    strNameEn  VARCHAR(255) NULL,
    strComment VARCHAR(255) NOT NULL DEFAULT '',
    PRIMARY KEY (nAutoId)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Printer -> department, one row per printer.
DROP TABLE IF EXISTS tab_dp_printer;
CREATE TABLE tab_dp_printer (
    nAutoId        INT         NOT NULL AUTO_INCREMENT,
    nDepartMentID  INT         NOT NULL,
    strPrinterUUID VARCHAR(36) NOT NULL,
    PRIMARY KEY (nAutoId),
    UNIQUE KEY uk_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Printer -> cost centre, one row per printer (model.CostCenterPrinter).
DROP TABLE IF EXISTS tab_cc_printer;
CREATE TABLE tab_cc_printer (
    nAutoId        INT         NOT NULL AUTO_INCREMENT,
    nCostCenterId  INT         NOT NULL,
    strPrinterUUID VARCHAR(36) NOT NULL,
    PRIMARY KEY (nAutoId),
    UNIQUE KEY uk_printer (strPrinterUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Procurement
-- ---------------------------------------------------------------------------------------------

-- Current procurement list (model.Order). materialType: material code 800xx; strComment: status
-- code or comment key.
DROP TABLE IF EXISTS tab_order;
CREATE TABLE tab_order (
    nAutoID       INT          NOT NULL AUTO_INCREMENT,
    brand         VARCHAR(128) NULL,
    model         VARCHAR(128) NULL,
    materialType  VARCHAR(16)  NULL,
    materialModel VARCHAR(128) NULL,
    strComment    VARCHAR(16)  NULL,
    amount        INT          NOT NULL DEFAULT 0,
    PRIMARY KEY (nAutoID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Generated procurement lists (model.OrderHistory); strOrderName: translation key (50073).
DROP TABLE IF EXISTS tab_history_order;
CREATE TABLE tab_history_order (
    nAutoID        BIGINT       NOT NULL AUTO_INCREMENT,
    strOrderSn     VARCHAR(64)  NOT NULL,
    strOrderName   VARCHAR(64)  NULL,
    strOrderNameEn VARCHAR(128) NULL,
    OrderDate      DATETIME     NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_sn (strOrderSn)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Items of a generated list (model.OrderRecord); OrderID = tab_history_order.strOrderSn.
DROP TABLE IF EXISTS tab_record_order;
CREATE TABLE tab_record_order (
    nAutoID       INT          NOT NULL AUTO_INCREMENT,
    OrderID       VARCHAR(64)  NOT NULL,
    brand         VARCHAR(128) NULL,
    model         VARCHAR(128) NULL,
    materialType  VARCHAR(16)  NULL,
    materialModel VARCHAR(128) NULL,
    amount        INT          NOT NULL DEFAULT 0,
    strComment    VARCHAR(16)  NULL,
    PRIMARY KEY (nAutoID),
    KEY idx_order (OrderID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Consumable models recommended per printer model (model.RecommendMaterial).
DROP TABLE IF EXISTS tab_recommend_material;
CREATE TABLE tab_recommend_material (
    nAutoID         INT          NOT NULL AUTO_INCREMENT,
    strPrinterModel VARCHAR(128) NULL,
    materialId      INT          NULL,
    colorId         INT          NULL,
    materialModel   VARCHAR(128) NULL,
    PRIMARY KEY (nAutoID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Reports
-- ---------------------------------------------------------------------------------------------

-- Generated report files (model.ReportForms). Exactly these five columns in this order:
-- ReportFormsMapper.generateReport inserts without a column list.
DROP TABLE IF EXISTS tab_history_genralreport;
CREATE TABLE tab_history_genralreport (
    strUUID      VARCHAR(36)  NOT NULL,
    nReportType  INT          NULL COMMENT 'ReportTypeEnum.typeId, 1-5',
    nReportTable INT          NULL COMMENT 'ReportTypeEnum.nameId = tab_report_name.id',
    strSavePath  VARCHAR(512) NULL,
    genralDate   DATETIME     NULL,
    PRIMARY KEY (strUUID),
    KEY idx_date (genralDate)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Report names (model.ReportName): id = report id (ReportTypeEnum.nameId, stored in
-- tab_history_genralreport.nReportTable), reportName = translation key of its name.
DROP TABLE IF EXISTS tab_report_name;
CREATE TABLE tab_report_name (
    id         INT         NOT NULL AUTO_INCREMENT,
    reportName VARCHAR(64) NOT NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Users, prices and settings
-- ---------------------------------------------------------------------------------------------

-- Users (model.User); password: MD5 hex as util/ConvertMD5Util makes it.
DROP TABLE IF EXISTS tab_user;
CREATE TABLE tab_user (
    id       INT         NOT NULL AUTO_INCREMENT,
    username VARCHAR(64) NOT NULL,
    password VARCHAR(64) NOT NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_username (username)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Price of one page per paper size (paper 0 normal/A4, 1 large/A3) and colour (color 0 mono,
-- 1 colour), in the unit of tab_moneyunit (model.PaperPrice).
DROP TABLE IF EXISTS tab_paper_price;
CREATE TABLE tab_paper_price (
    nAutoID      INT         NOT NULL AUTO_INCREMENT,
    paper        INT         NOT NULL,
    color        INT         NOT NULL,
    strPaperName VARCHAR(64) NULL,
    nPaperPrice  DOUBLE      NOT NULL DEFAULT 0,
    PRIMARY KEY (nAutoID),
    UNIQUE KEY uk_paper_color (paper, color)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Currency label, a single row (PaperPriceMapper.getMoneyUnit).
DROP TABLE IF EXISTS tab_moneyunit;
CREATE TABLE tab_moneyunit (
    autoid INT         NOT NULL AUTO_INCREMENT,
    Name   VARCHAR(16) NOT NULL,
    PRIMARY KEY (autoid)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Large-format setting, a single row (PrinterMapper.getLargeSize, passed as largeSize to the
-- volume and cost queries): how many standard pages one large-format page counts as.
DROP TABLE IF EXISTS tab_setting_bigsize;
CREATE TABLE tab_setting_bigsize (
    autoid  INT NOT NULL AUTO_INCREMENT,
    bigSize INT NOT NULL,
    PRIMARY KEY (autoid)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Alert settings, a single row id 1 (model.SettingAlert; MaterialProcurementMapper.
-- queryMaterialAlertSetting): consumable thresholds in percent left, first level Consumable1 >
-- second level Consumable2, and errorMaxNotice, the most notices mailed per fault.
DROP TABLE IF EXISTS tab_setting_earlywarning;
CREATE TABLE tab_setting_earlywarning (
    id             INT NOT NULL,
    Consumable1    INT NOT NULL,
    Consumable2    INT NOT NULL,
    errorMaxNotice INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Mail settings (model.EmailSetting); the code reads the single row with EmailType 0.
-- EmailAddress is both SMTP user and sender, EmailPass the SMTP password, EmailName the sender's
-- display name, RecieveAddress the recipients separated by ';'. EmailProtocalType 1 = smtps
-- (port 465), anything else plain SMTP on port 25 (EmailPort is not used).
DROP TABLE IF EXISTS tab_setting_email;
CREATE TABLE tab_setting_email (
    autoid            INT           NOT NULL AUTO_INCREMENT,
    EmailAddress      VARCHAR(255)  NULL,
    EmailPass         VARCHAR(255)  NULL,
    EmailName         VARCHAR(255)  NULL,
    EmailServer       VARCHAR(255)  NULL,
    EmailPort         INT           NULL,
    EmailProtocalType INT           NOT NULL DEFAULT 0,
    RecieveAddress    VARCHAR(1024) NULL,
    ClientID          INT           NULL,
    ServiceID         INT           NULL,
    ClientName        VARCHAR(255)  NULL,
    EmailType         INT           NOT NULL DEFAULT 0,
    PRIMARY KEY (autoid)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Mails sent by the repair and replacement notices.
DROP TABLE IF EXISTS tab_email_history;
CREATE TABLE tab_email_history (
    strUUID    VARCHAR(36)   NOT NULL,
    strFrom    VARCHAR(255)  NULL,
    strTo      VARCHAR(1024) NULL,
    sendDate   DATETIME      NULL,
    strSubject VARCHAR(255)  NULL,
    PRIMARY KEY (strUUID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Scan schedule, a single row autoid 1 (model.SettingMonitor): ScanDate the scan days (free
-- text), scanInterval hours between scans, scanOvertime timeout in seconds, scanStartTime and
-- scanEndTime the daily window (text), recommend the recommended monthly volume per printer.
DROP TABLE IF EXISTS tab_setting_monitor;
CREATE TABLE tab_setting_monitor (
    autoid        INT         NOT NULL AUTO_INCREMENT,
    ScanDate      VARCHAR(64) NULL,
    scanInterval  FLOAT       NULL,
    scanOvertime  INT         NULL,
    scanStartTime VARCHAR(16) NULL,
    scanEndTime   VARCHAR(16) NULL,
    recommend     INT         NOT NULL DEFAULT 0,
    PRIMARY KEY (autoid)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Views
-- ---------------------------------------------------------------------------------------------

-- One row per printer with the names of its department and cost centre (NULL when unlinked).
CREATE OR REPLACE VIEW printer_department_constcenter_view AS
SELECT p.strUUID,
       p.strPrinterBrand,
       p.strPrinterModel,
       p.strPrinterSN,
       p.strPrinterNickName,
       p.strPrinterAddr,
       d.strName      AS department,
       c.strName      AS costCenter,
       p.ScanDate     AS scanDate,
       p.strFWVersion AS fwVersion,
       p.nPrinterType AS printerType,
       p.nAlive       AS status
FROM tab_printer_baseinfo p
LEFT JOIN tab_dp_printer dp ON dp.strPrinterUUID = p.strUUID
LEFT JOIN tab_department d ON d.nAutoId = dp.nDepartMentID
LEFT JOIN tab_cc_printer cp ON cp.strPrinterUUID = p.strUUID
LEFT JOIN tab_costcenter c ON c.nAutoId = cp.nCostCenterId;

-- Pages printed per printer, month (yearMonth 'yyyy-MM'), paper (0 normal, 1 large) and colour
-- (0 mono, 1 colour): the sum of that month's tab_history_pcount deltas.
CREATE OR REPLACE VIEW comprehensive_volume_view AS
SELECT strPrinterUUID,
       DATE_FORMAT(scandate, '%Y-%m') AS yearMonth,
       nPaperID                       AS paper,
       nColorID                       AS color,
       SUM(nCount)                    AS month_volume
FROM tab_history_pcount
GROUP BY strPrinterUUID, DATE_FORMAT(scandate, '%Y-%m'), nPaperID, nColorID;

-- Current consumables of every printer: materialName/materialID the material code as text/number
-- (80000-80003 toner K/C/M/Y, 80004-80007 drum K/C/M/Y, 80008 waste toner), materialType the
-- consumable model, rest the percent left, nStatus the status (1 = normal), plus notice state.
CREATE OR REPLACE VIEW printer_material_info AS
SELECT strPrinterUUID AS printerID,
       CASE nTonerColorID WHEN 1 THEN 80000 WHEN 2 THEN 80001 WHEN 3 THEN 80002 WHEN 4 THEN 80003 END AS materialID,
       CASE nTonerColorID WHEN 1 THEN '80000' WHEN 2 THEN '80001' WHEN 3 THEN '80002' WHEN 4 THEN '80003' END AS materialName,
       strTonerModel  AS materialType,
       nTonerRest     AS rest,
       nStatus,
       strHappendDate,
       nNoticed,
       strNoticeDate
FROM tab_printer_toner
UNION ALL
SELECT strPrinterUUID,
       CASE nDrumColorID WHEN 1 THEN 80004 WHEN 2 THEN 80005 WHEN 3 THEN 80006 WHEN 4 THEN 80007 END,
       CASE nDrumColorID WHEN 1 THEN '80004' WHEN 2 THEN '80005' WHEN 3 THEN '80006' WHEN 4 THEN '80007' END,
       strDrumModel,
       nDrumRest,
       nStatus,
       strHappendDate,
       nNoticed,
       strNoticeDate
FROM tab_printer_drum
UNION ALL
SELECT strPrinterUUID, 80008, '80008', strTonerModel, nTonerRest, nStatus, strHappendDate, nNoticed, strNoticeDate
FROM tab_printer_wastetoner;

-- Printer errors with their fault type (errorType 80013/80014/80015, NULL for a code missing from
-- tab_error_class); fixStatus 0 = still open, repairStatus 1 = repair request mailed.
CREATE OR REPLACE VIEW printer_error_info AS
SELECT e.strUUID,
       e.strPrinterUUID  AS printerID,
       e.ErrorCode       AS errorCode,
       ec.strErrorType   AS errorType,
       e.ErrorString     AS errorString,
       e.strHappendDate  AS happenDate,
       e.nFixed          AS fixStatus,
       e.strFixedDate    AS fixDate,
       e.nRepaired       AS repairStatus,
       e.strRepairedDate AS repairDate,
       e.nNoticed        AS noticed,
       e.strNoticeDate   AS noticeDate
FROM tab_record_error e
LEFT JOIN tab_error_class ec ON ec.nErrorCode = e.ErrorCode;

-- Open printer alerts with their fault type (errorType as in printer_error_info).
CREATE OR REPLACE VIEW printer_alert_info AS
SELECT a.strUUID,
       a.strPrinterUUID AS printerID,
       a.AlertCode      AS errorCode,
       ec.strErrorType  AS errorType,
       a.AlertString    AS alertString,
       a.strHappendDate AS happenDate,
       a.nNoticed       AS noticed,
       a.strNoticeDate  AS noticeDate
FROM tab_record_alert a
LEFT JOIN tab_error_class ec ON ec.nErrorCode = a.AlertCode;

-- Open consumable alerts: strUUID the printer's UUID, materialID/materialName the material code.
CREATE OR REPLACE VIEW material_alert_info AS
SELECT strPrinterUUID  AS strUUID,
       nMaterialID     AS materialID,
       strMaterialName AS materialName,
       strAlertMessage AS alertMessage,
       nMaterialRest   AS rest,
       strHappendDate  AS happenDate,
       nNoticed        AS noticed,
       strNoticeDate   AS noticeDate
FROM tab_material_alert;

-- ---------------------------------------------------------------------------------------------
-- Rows the code expects before any user acts
-- ---------------------------------------------------------------------------------------------

-- First login admin/admin (MD5 of 'admin').
INSERT INTO tab_user (id, username, password) VALUES (1, 'admin', '21232f297a57a5a743894a0e4a801fc3');

-- Default department and cost centre (the code translates these names, keys 80009/80010).
INSERT INTO tab_department (nAutoId, strCustomID, strName, strNameEn, strComment)
VALUES (1, '0', '默认部门', 'Default department', '');
INSERT INTO tab_costcenter (nAutoId, strName, strNameEn, strComment)
VALUES (1, '默认成本中心', 'Default cost center', '');

-- Page prices per paper size and colour.
INSERT INTO tab_paper_price (nAutoID, paper, color, strPaperName, nPaperPrice) VALUES
    (1, 0, 0, 'A4 mono', 0.1),
    (2, 0, 1, 'A4 colour', 0.5),
    (3, 1, 0, 'A3 mono', 0.2),
    (4, 1, 1, 'A3 colour', 1.0);

INSERT INTO tab_moneyunit (autoid, Name) VALUES (1, '元');

-- A large-format page counts as one page.
INSERT INTO tab_setting_bigsize (autoid, bigSize) VALUES (1, 1);

INSERT INTO tab_setting_earlywarning (id, Consumable1, Consumable2, errorMaxNotice) VALUES (1, 20, 10, 3);

-- Mail through the SMTP server on this machine: plain SMTP on port 25, user and sender
-- pipme@localhost with password pipme, recipient admin@localhost.
INSERT INTO tab_setting_email (autoid, EmailAddress, EmailPass, EmailName, EmailServer, EmailPort,
                               EmailProtocalType, RecieveAddress, ClientID, ServiceID, ClientName, EmailType)
VALUES (1, 'pipme@localhost', 'pipme', 'Printer monitor', '127.0.0.1', 25, 0, 'admin@localhost', 0, 0, '', 0);

INSERT INTO tab_setting_monitor (autoid, ScanDate, scanInterval, scanOvertime, scanStartTime, scanEndTime, recommend)
VALUES (1, '1,2,3,4,5,6,7', 1, 30, '08:00', '20:00', 5000);

-- Report names as translation keys, per report id (ReportTypeEnum.nameId -> name key).
INSERT INTO tab_report_name (id, reportName) VALUES
    (1, '50059'), (2, '50060'), (3, '50061'), (4, '50062'), (5, '50063'),
    (6, '50064'), (7, '50065'), (8, '50066'), (9, '50067'), (10, '50068'),
    (11, '50069'), (12, '50070'), (13, '50071'), (14, '50072'), (25, '50073');
