-- What the replacement server keeps beside the bank. Paper: a paper id of the chapter file and its price
-- (0 = free). TestPaper: the questions of each paper, in order (GETFILEFROMNET). ModifyTest: corrections
-- of questions sent by GETMODIFYTEST (Analysis stored as hex, like the bank). CourseNode / Video: the
-- video courses of a product (catalog, video lists, video bytes of Size bytes).
CREATE TABLE Paper (PaperId INTEGER PRIMARY KEY, Price INTEGER NOT NULL);
INSERT INTO Paper VALUES (1, 0), (2, 0), (3, 0), (4, 0), (101, 0), (102, 6), (103, 6), (201, 6), (202, 6), (301, 6), (302, 6);
CREATE TABLE TestPaper (PaperId INTEGER NOT NULL, QuestionId INTEGER NOT NULL);
INSERT INTO TestPaper VALUES (1, 1), (1, 2), (1, 3), (1, 4), (2, 5), (2, 6), (2, 7), (2, 8), (3, 9), (3, 10), (3, 11), (3, 12),
  (4, 13), (4, 14), (4, 15), (4, 16), (101, 17), (101, 18), (101, 19), (102, 20), (102, 21), (102, 22), (103, 23), (103, 24),
  (103, 25), (201, 26), (201, 27), (201, 28), (202, 29), (202, 30), (202, 31), (301, 32), (301, 33), (301, 34), (302, 35),
  (302, 36), (302, 37);
CREATE TABLE ModifyTest (DataBaseType INTEGER NOT NULL, QuestionId INTEGER NOT NULL, QuestionAnswer TEXT NOT NULL, Analysis TEXT);
INSERT INTO ModifyTest VALUES (1, 17, 'A', '木克土，土克水，水克火，火克金，金克木（五行相克）。');
UPDATE ModifyTest SET Analysis = hex(Analysis);
CREATE TABLE CourseNode (ProductId INTEGER NOT NULL, NodeId INTEGER NOT NULL, ParentId INTEGER NOT NULL, Title TEXT NOT NULL);
INSERT INTO CourseNode VALUES (10030, 1, 0, '中医基础理论'), (10030, 11, 1, '阴阳学说'), (10030, 12, 1, '五行学说'),
  (10030, 2, 0, '中医诊断学'), (10030, 21, 2, '望诊'), (10030, 22, 2, '脉诊'), (10030, 3, 0, '方剂学');
CREATE TABLE Video (NodeId INTEGER NOT NULL, VideoId TEXT NOT NULL, Title TEXT NOT NULL, Size INTEGER NOT NULL);
INSERT INTO Video VALUES (11, 'V0011A', '阴阳学说（上）', 262144), (11, 'V0011B', '阴阳学说（下）', 196608),
  (12, 'V0012A', '五行学说', 131072), (21, 'V0021A', '望神与望色', 131072), (22, 'V0022A', '常见脉象', 131072),
  (3, 'V0003A', '方剂学概论', 65536);
