-- Sample reference content (Italian, the same articles as en.sql). RefContentDBHelper runs this script when it installs the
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

INSERT INTO categories VALUES (1, 'Sangue e circolazione'), (2, 'Respirazione e metabolismo');

INSERT INTO dictionary VALUES
 (1, 'Anemia', 'anemia', 'png', 1, 0, 101, 1, 'sangue,ferro,stanchezza', 'file:///android_asset/m/it/images/1.png'),
 (2, 'Asma', 'asthma', 'png', 2, 0, 102, 2, 'vie aeree,respiro sibilante,inalatore', 'file:///android_asset/m/it/images/2.png'),
 (3, 'Diabete', 'diabetes', 'png', 3, 0, 103, 2, 'glucosio,insulina,zucchero', 'file:///android_asset/m/it/images/3.png'),
 (4, 'Ipertensione', 'hypertension', 'png', 4, 0, 104, 1, 'pressione sanguigna,cuore,sale', 'file:///android_asset/m/it/images/4.png');

INSERT INTO blocks VALUES
 (1, 1, 1, '<p>L''anemia è una carenza di globuli rossi sani o di <a href="x-data://it.dbpedia.org/resource/Emoglobina">emoglobina</a>, per cui i tessuti ricevono meno ossigeno.</p>'),
 (2, 1, 2, '<p>I segni comuni sono stanchezza, pelle pallida e fiato corto. Anche una lunga <a href="x-data://hypertension">ipertensione</a> con malattia renale può abbassare i valori del sangue.</p>'),
 (3, 2, 1, '<p>L''asma è un''infiammazione cronica delle vie aeree che le restringe e le gonfia, con respiro sibilante e tosse.</p>'),
 (4, 2, 2, '<p>Gli attacchi si alleviano con un inalatore. Chi ha <a href="x-data://diabetes">diabete</a> e asma ha bisogno di controlli regolari. Vedi anche <a href="x-data://it.dbpedia.org/resource/Bronco">bronco</a>.</p>'),
 (5, 3, 1, '<p>Il diabete è una condizione in cui il livello di glucosio nel sangue resta troppo alto perché il corpo produce poca insulina o non la usa bene.</p>'),
 (6, 3, 2, '<p>Negli anni può danneggiare occhi, nervi e reni, e aumenta il rischio di <a href="x-data://hypertension">ipertensione</a>.</p>'),
 (7, 4, 1, '<p>L''ipertensione è una pressione sanguigna che resta alta e affatica il cuore e i vasi.</p>'),
 (8, 4, 2, '<p>Meno sale, attività fisica e farmaci la abbassano. Anche una grave <a href="x-data://anemia">anemia</a> fa lavorare di più il cuore. Vedi <a href="x-data://it.dbpedia.org/resource/Pressione_sanguigna">pressione sanguigna</a>.</p>');

-- Type: 0 inner link (to an article by its Url), 2 external link, 3 video link.
INSERT INTO links VALUES
 (1, 'x-data://anemia', 0, 'Una carenza di globuli rossi sani.', 'file:///android_asset/m/it/images/1.png', 'x-data://anemia'),
 (2, 'x-data://diabetes', 0, 'Glucosio nel sangue che resta troppo alto.', 'file:///android_asset/m/it/images/3.png', 'x-data://diabetes'),
 (3, 'x-data://hypertension', 0, 'Pressione sanguigna che resta alta.', 'file:///android_asset/m/it/images/4.png', 'x-data://hypertension'),
 (4, 'x-data://it.dbpedia.org/resource/Emoglobina', 2, 'La proteina dei globuli rossi che trasporta l''ossigeno.', '', 'https://it.wikipedia.org/wiki/Emoglobina'),
 (5, 'x-data://it.dbpedia.org/resource/Bronco', 2, 'Una via aerea che porta dalla trachea a un polmone.', '', 'https://it.wikipedia.org/wiki/Bronco'),
 (6, 'x-data://it.dbpedia.org/resource/Pressione_sanguigna', 2, 'La pressione del sangue sulle pareti dei vasi.', '', 'https://it.wikipedia.org/wiki/Pressione_sanguigna'),
 (7, 'x-data://video/1/Come i globuli rossi trasportano l''ossigeno', 3, 'Una breve animazione del trasporto di ossigeno nel sangue.', '/video/1.png', 'https://www.youtube.com/watch?v=sample00001'),
 (8, 'x-data://video/2/Usare un inalatore', 3, 'Come usare un inalatore passo dopo passo.', '/video/2.png', 'https://www.youtube.com/watch?v=sample00002'),
 (9, 'x-data://video/3/Misurare la pressione', 3, 'Come misurare la pressione a casa.', '/video/3.png', 'https://www.youtube.com/watch?v=sample00003');

INSERT INTO item_links VALUES (1, 4), (1, 3), (1, 7), (2, 2), (2, 5), (2, 8), (3, 3), (4, 1), (4, 6), (4, 9), (4, 7);

INSERT INTO urlimage (ItemId, urlSmall, urlFull, urlDescription) VALUES
 (1, 'file:///android_asset/m/it/thumbnails/1_small.png', 'file:///android_asset/m/it/images/1.png', 'Globuli rossi'),
 (1, 'file:///android_asset/m/it/thumbnails/5_small.png', 'file:///android_asset/m/it/images/5.png', 'Un esame del sangue'),
 (2, 'file:///android_asset/m/it/thumbnails/2_small.png', 'file:///android_asset/m/it/images/2.png', 'Vie aeree'),
 (3, 'file:///android_asset/m/it/thumbnails/3_small.png', 'file:///android_asset/m/it/images/3.png', 'Un glucometro'),
 (4, 'file:///android_asset/m/it/thumbnails/4_small.png', 'file:///android_asset/m/it/images/4.png', 'Un bracciale per la pressione'),
 (4, 'file:///android_asset/m/it/thumbnails/6_small.png', 'file:///android_asset/m/it/images/6.png', 'Il cuore');
