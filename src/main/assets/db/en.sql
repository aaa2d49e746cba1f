-- Sample reference content (English). RefContentDBHelper runs this script when it installs the
-- database; images under file:///android_asset/m/ are made and encoded by the build
-- (tools/EncodeAssets.java).
CREATE TABLE categories (_id INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE dictionary (_id INTEGER PRIMARY KEY, Name TEXT NOT NULL, Url TEXT NOT NULL UNIQUE,
  Ext TEXT, SmallId INTEGER, is_favorites INTEGER NOT NULL DEFAULT 0, EntityId INTEGER,
  CategoryId INTEGER, Keywords TEXT, MainImage TEXT);
CREATE TABLE blocks (_id INTEGER PRIMARY KEY, ItemId INTEGER NOT NULL, Position INTEGER NOT NULL, Content TEXT NOT NULL);
CREATE TABLE links (_id INTEGER PRIMARY KEY, Url TEXT NOT NULL UNIQUE, Type INTEGER NOT NULL,
  Abstract TEXT, MainImage TEXT, ExternalUrl TEXT);
CREATE TABLE item_links (ItemId INTEGER NOT NULL, LinkId INTEGER NOT NULL);
CREATE TABLE urlimage (_id INTEGER PRIMARY KEY, ItemId INTEGER NOT NULL, urlSmall TEXT, urlFull TEXT, urlDescription TEXT);
CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, ItemId INTEGER NOT NULL UNIQUE, Date INTEGER NOT NULL);
CREATE TABLE watchLater (_id INTEGER PRIMARY KEY AUTOINCREMENT, LinkId INTEGER NOT NULL UNIQUE, Date INTEGER NOT NULL);
CREATE TABLE spellfix (word TEXT PRIMARY KEY);
CREATE TABLE spellfix_names (word TEXT PRIMARY KEY);

INSERT INTO categories VALUES (1, 'Blood and circulation'), (2, 'Breathing and metabolism');

INSERT INTO dictionary VALUES
 (1, 'Anemia', 'anemia', 'png', 1, 0, 101, 1, 'blood,iron,fatigue', 'file:///android_asset/m/en/images/1.png'),
 (2, 'Asthma', 'asthma', 'png', 2, 0, 102, 2, 'airways,wheezing,inhaler', 'file:///android_asset/m/en/images/2.png'),
 (3, 'Diabetes', 'diabetes', 'png', 3, 0, 103, 2, 'glucose,insulin,sugar', 'file:///android_asset/m/en/images/3.png'),
 (4, 'Hypertension', 'hypertension', 'png', 4, 0, 104, 1, 'blood pressure,heart,salt', 'file:///android_asset/m/en/images/4.png');

INSERT INTO blocks VALUES
 (1, 1, 1, '<p>Anemia is a lack of healthy red blood cells or of <a href="x-data://en.dbpedia.org/resource/Hemoglobin">hemoglobin</a>, so the tissues get less oxygen.</p>'),
 (2, 1, 2, '<p>Common signs are tiredness, pale skin and shortness of breath. Long-standing <a href="x-data://hypertension">hypertension</a> with kidney disease can also lower blood counts.</p>'),
 (3, 2, 1, '<p>Asthma is a long-term inflammation of the airways that makes them narrow and swell, causing wheezing and coughing.</p>'),
 (4, 2, 2, '<p>Attacks are eased with an inhaler. People with <a href="x-data://diabetes">diabetes</a> and asthma need regular checks. See also <a href="x-data://en.dbpedia.org/resource/Bronchus">bronchus</a>.</p>'),
 (5, 3, 1, '<p>Diabetes is a condition in which the blood glucose level stays too high because the body makes too little insulin or cannot use it well.</p>'),
 (6, 3, 2, '<p>Over years it can damage the eyes, nerves and kidneys, and it raises the risk of <a href="x-data://hypertension">hypertension</a>.</p>'),
 (7, 4, 1, '<p>Hypertension is a blood pressure that stays high, which strains the heart and the vessels.</p>'),
 (8, 4, 2, '<p>Less salt, exercise and medicines lower it. Severe <a href="x-data://anemia">anemia</a> makes the heart work harder too. See <a href="x-data://en.dbpedia.org/resource/Blood_pressure">blood pressure</a>.</p>');

-- Type: 0 inner link (to an article by its Url), 2 external link, 3 video link.
INSERT INTO links VALUES
 (1, 'x-data://anemia', 0, 'A lack of healthy red blood cells.', 'file:///android_asset/m/en/images/1.png', 'x-data://anemia'),
 (2, 'x-data://diabetes', 0, 'Blood glucose that stays too high.', 'file:///android_asset/m/en/images/3.png', 'x-data://diabetes'),
 (3, 'x-data://hypertension', 0, 'Blood pressure that stays high.', 'file:///android_asset/m/en/images/4.png', 'x-data://hypertension'),
 (4, 'x-data://en.dbpedia.org/resource/Hemoglobin', 2, 'The protein in red blood cells that carries oxygen.', '', 'https://en.wikipedia.org/wiki/Hemoglobin'),
 (5, 'x-data://en.dbpedia.org/resource/Bronchus', 2, 'An airway that leads from the trachea into a lung.', '', 'https://en.wikipedia.org/wiki/Bronchus'),
 (6, 'x-data://en.dbpedia.org/resource/Blood_pressure', 2, 'The pressure of the blood on the walls of the vessels.', '', 'https://en.wikipedia.org/wiki/Blood_pressure'),
 (7, 'x-data://video/1/How red blood cells carry oxygen', 3, 'A short animation of oxygen transport in the blood.', '/video/1.png', 'https://www.youtube.com/watch?v=sample00001'),
 (8, 'x-data://video/2/Using an inhaler', 3, 'How to use an inhaler step by step.', '/video/2.png', 'https://www.youtube.com/watch?v=sample00002'),
 (9, 'x-data://video/3/Measuring blood pressure', 3, 'How to measure blood pressure at home.', '/video/3.png', 'https://www.youtube.com/watch?v=sample00003');

INSERT INTO item_links VALUES (1, 4), (1, 3), (1, 7), (2, 2), (2, 5), (2, 8), (3, 3), (4, 1), (4, 6), (4, 9), (4, 7);

INSERT INTO urlimage (ItemId, urlSmall, urlFull, urlDescription) VALUES
 (1, 'file:///android_asset/m/en/thumbnails/1_small.png', 'file:///android_asset/m/en/images/1.png', 'Red blood cells'),
 (1, 'file:///android_asset/m/en/thumbnails/5_small.png', 'file:///android_asset/m/en/images/5.png', 'A blood test'),
 (2, 'file:///android_asset/m/en/thumbnails/2_small.png', 'file:///android_asset/m/en/images/2.png', 'Airways'),
 (3, 'file:///android_asset/m/en/thumbnails/3_small.png', 'file:///android_asset/m/en/images/3.png', 'A glucose meter'),
 (4, 'file:///android_asset/m/en/thumbnails/4_small.png', 'file:///android_asset/m/en/images/4.png', 'A blood pressure cuff'),
 (4, 'file:///android_asset/m/en/thumbnails/6_small.png', 'file:///android_asset/m/en/images/6.png', 'The heart');
