/*
 * Holds the whole branching script of a visual novel as one fixed, read-only list of chapters,
 * each made of ordered lines. Every line pairs its text and an optional speaker name with a music
 * cue, a sound cue and, on some lines, a screen effect. A chapter's last line may carry a list of
 * choices. The last number of each choice matches the id of another chapter here, which is how the
 * story forks into its routes and endings. Nothing here changes at run time; the data is built
 * once and only read.
 */
package com.example

/**
 * As a Kotlin object, the single instance and its chapter list are created the first time
 * StoryData is touched, not at app start. Every caller then shares that same list. Text is stored
 * as literal strings with embedded newlines, so any line breaks a reader sees come from the data,
 * not from wrapping code.
 */
object StoryData {
    /**
     * Chapter ids run from 0 to 21 in list order, so each id equals its index in the list;
     * inserting or reordering entries breaks that match for any lookup done by position. The
     * second argument of every StoryLine repeats its chapter's id, and line ids such as "p1" or
     * "c1_1" are unique across the list. An empty speaker string marks narration, as in "p1".
     * Choice lists sit only on a chapter's final line, for example "c1_23" with choices leading to
     * chapters 2 and 13. Chapters 12, 15, 16, 19, 20 and 21 instead end on a bracketed end banner
     * and offer no choices.
     */
    val chapters = listOf(
        Chapter(
            id = 0,
            title = "プロローグ",
            subtitle = "雨のラストコーナー",
            lines = listOf(
                StoryLine("p1", 0, "", "雨だった。", BgmType.NONE, SeType.RAIN),
                StoryLine("p2", 0, "", "観客席には誰もいない。", BgmType.NONE, SeType.RAIN),
                StoryLine("p3", 0, "", "ナイター照明だけが闇を切り裂いている。", BgmType.NONE, SeType.RAIN),
                StoryLine("p4", 0, "", "その馬は走っていた。", BgmType.NONE, SeType.RAIN),
                StoryLine("p5", 0, "", "たった一頭で。", BgmType.NONE, SeType.RAIN),
                StoryLine("p6", 0, "", "騎手もいない。", BgmType.NONE, SeType.RAIN),
                StoryLine("p7", 0, "", "ゼッケンもない。", BgmType.NONE, SeType.RAIN),
                StoryLine("p8", 0, "", "ただ黒い馬体だけが、\n泥を蹴り上げながら最後の直線を駆けている。", BgmType.NONE, SeType.RAIN),
                StoryLine("p9", 0, "", "実況席には誰もいない。", BgmType.NONE, SeType.RAIN),
                StoryLine("p10", 0, "", "しかし――", BgmType.NONE, SeType.RAIN),
                StoryLine("p11", 0, "", "スピーカーから実況が流れていた。", BgmType.NONE, SeType.RAIN, VisualEffect.GLITCH),
                StoryLine("p12", 0, "実況スピーカー", "『先頭はシャドウクラウン！』", BgmType.UNSETTLING_PIANO, SeType.NOISE),
                StoryLine("p13", 0, "実況スピーカー", "『これは強い！』", BgmType.UNSETTLING_PIANO, SeType.NOISE),
                StoryLine("p14", 0, "実況スピーカー", "『これは強い！』", BgmType.UNSETTLING_PIANO, SeType.NOISE, VisualEffect.SHAKE),
                StoryLine("p15", 0, "実況スピーカー", "『これは強い！！』", BgmType.UNSETTLING_PIANO, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("p16", 0, "", "同じ言葉が何度も繰り返される。\n壊れたレコードのように。", BgmType.UNSETTLING_PIANO, SeType.RAIN),
                StoryLine("p17", 0, "", "そして。", BgmType.UNSETTLING_PIANO, SeType.RAIN),
                StoryLine("p18", 0, "", "ゴール板を通過した瞬間。", BgmType.UNSETTLING_PIANO, SeType.RAIN, VisualEffect.FLASH),
                StoryLine("p19", 0, "", "馬は消えた。", BgmType.NONE, SeType.NONE, VisualEffect.GLITCH),
                StoryLine("p20", 0, "", "まるで最初から存在しなかったかのように。", BgmType.NONE, SeType.NONE)
            )
        ),
        Chapter(
            id = 1,
            title = "第一章",
            subtitle = "消えた三冠馬",
            lines = listOf(
                StoryLine("c1_1", 1, "", "主人公・神崎悠真（かんざき ゆうま）は、\n地方競馬場の清掃員だった。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c1_2", 1, "悠真", "「毎日の泥、砂、そして無数の馬券。これが俺のレース場だ」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c1_3", 1, "", "28歳。元騎手候補。\n将来を嘱望されていたが、不測の落馬事故で夢を完全に絶たれた男。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c1_4", 1, "", "毎朝4時。誰よりも早く競馬場へ来る。\n誰よりも遅く帰る。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c1_5", 1, "", "だが、実際のレースを見ることはほとんどない。\n競馬が嫌いだからだ。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c1_6", 1, "", "いや。正確には。――愛しすぎていた。\n走れない自分を許せず、だから嫌いになったのだ。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c1_7", 1, "", "ある早朝。\n悠真は、ある信じられないものを見つけてしまう。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c1_8", 1, "", "スタンド裏、使われていない古びた倉庫。\nひっそりと冷たいコンクリートに一冊のノートが落ちていた。", BgmType.MELANCHOLY, SeType.DOOR),
                StoryLine("c1_9", 1, "", "表紙はかすれ、こう手書きの文字で綴られていた。\n\n「第87回日本ダービー 優勝馬 シャドウクラウン」", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c1_10", 1, "悠真", "「……シャドウクラウン？　日本ダービー馬……？」", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c1_11", 1, "", "悠真は首を傾げた。そんな馬の名前は知らない。\n競馬ファン、ましてや元騎手候補なら全てのダービー馬の名前など記憶しているはずだ。", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c1_12", 1, "", "しかし。シャドウクラウンなどという馬、聞いたこともなかった。", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c1_13", 1, "", "恐る恐るページをめくる。\nそこには、当時のレース結果、精緻な血統、調教師、担当騎手。\nすべてが狂気的なほど詳細に書かれていた。", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c1_14", 1, "", "まるで、本当に白昼堂々存在した歴史の記録のように。", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c1_15", 1, "", "そして最後のページに到達した瞬間、\nそこには赤黒いインクのような不気味な文字でこう書かれていた。", BgmType.UNSETTLING_PIANO, SeType.NONE, VisualEffect.SHAKE),
                StoryLine("c1_16", 1, "", "『彼は消された』", BgmType.SUSPENSE, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c1_17", 1, "悠真", "「ハッ、何かのオカルトファン創作小説か？ くだらない」", BgmType.NONE, SeType.NONE),
                StoryLine("c1_18", 1, "", "悠真は冷たく笑い、ノートを胸ポケットへ押し込んだ。\nしかし、その夜。不可解極まりない異常事態が起きる。", BgmType.NONE, SeType.NONE),
                StoryLine("c1_19", 1, "", "自室で競馬新聞のデータベースを開き、ダービーの歴史を眺めていた。\nふと、テレビに視線を反らす。そして、再び画面に目を落とした。", BgmType.SUSPENSE, SeType.HEARTBEAT),
                StoryLine("c1_20", 1, "", "すると、かつて空白だったはずの歴代ダービー馬リストの行に、\nあり得ない名が刻まれていた。", BgmType.SUSPENSE, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c1_21", 1, "", "『2020年 優勝馬 シャドウクラウン』", BgmType.SUSPENSE, SeType.THUNDER, VisualEffect.FLASH),
                StoryLine("c1_22", 1, "悠真", "「う、嘘だろ……。一秒前までは別の馬の名前だったはずだ！ 最初から存在しなかったはずの馬が、歴史に上書きされていく！」", BgmType.SUSPENSE, SeType.HEARTBEAT, VisualEffect.SHAKE),
                StoryLine("c1_23", 1, "", "悠真は凍りついた。不可思議な力によって、現実の世界線が激しく揺れ、書き換えられている。この不気味な出来事に、悠真はどう向き合うべきか――。", BgmType.SUSPENSE, SeType.NONE, choices = listOf(
                    StoryChoice("c1_c1", "三枝玲奈（競馬記者）のオフィスを訪ねて、相談する", 0, 2),
                    StoryChoice("c1_c2", "誰にも告げず、深夜の不気味な競馬場へと一人戻る", 0, 13)
                ))
            )
        ),
        Chapter(
            id = 2,
            title = "第二章",
            subtitle = "記憶改竄レース",
            lines = listOf(
                StoryLine("c2_1", 2, "", "翌日、悠真は知り合いの競馬記者を尋ねた。\n三枝玲奈、34歳。\n鋭い取材力だが、業界では極端な都市伝説マニアの「変人」として有名だ。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c2_2", 2, "玲奈", "「ふふ、つまり一度消えたはずの三冠ダービー馬が、あなたの目の前で歴史に再登録されたと？」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c2_3", 2, "悠真", "「そうです。笑うなら笑ってください。本当なんです」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c2_4", 2, "玲奈", "「頭、大丈夫？ 悠真君。仕事の疲れじゃない？」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c2_5", 2, "悠真", "「自分でも精神異常を疑いました。でも、これを見てください」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c2_6", 2, "", "悠真は懐からあの古い倉庫のノートを取り出した。\nそれを見た次の瞬間、玲奈の冷ややかな笑顔が完全に消え去った。", BgmType.UNSETTLING_PIANO, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c2_7", 2, "", "彼女は震える手で自身の重い引き出しを開け、\n年季の入った口取り式の古写真を無造作に机へ放り投げた。", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c2_8", 2, "", "そこには、まぎれもない第87回日本ダービー。栄光の口取り記念写真。\nしかし、馬、騎手、調教師、馬主、背後の観衆に至るまで、\nすべての顔が強引に極太の黒色マジックのようなもので塗り潰されていた。", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c2_9", 2, "", "まるで「最初から彼らは存在しなかった」と世界中へ宣言するかのように。", BgmType.UNSETTLING_PIANO, SeType.NONE, VisualEffect.SHAKE),
                StoryLine("c2_10", 2, "", "Noteの文字と、その写真の裏面に擦り切れた文字でこう書かれていた。\n\n『思い出すな』", BgmType.SUSPENSE, SeType.NONE),
                StoryLine("c2_11", 2, "玲奈", "「この文字……私の筆跡。私が書いたものに間違いないわ。でも、いつ撮ったか、なぜこんな物を保管していたか、記憶が無い……」", BgmType.SUSPENSE, SeType.HEARTBEAT, VisualEffect.SHAKE),
                StoryLine("c2_12", 2, "", "玲奈の肌は見る見るうちに青ざめていった。", BgmType.SUSPENSE, SeType.RAIN),
                StoryLine("c2_13", 2, "玲奈", "「ねえ悠真」", BgmType.UNSETTLING_PIANO, SeType.RAIN),
                StoryLine("c2_14", 2, "悠真", "「なんですか？」", BgmType.UNSETTLING_PIANO, SeType.RAIN),
                StoryLine("c2_15", 2, "玲奈", "「競馬ってね……普通は未来の不確定なレースを予想して賭ける遊びよね」", BgmType.UNSETTLING_PIANO, SeType.RAIN),
                StoryLine("c2_16", 2, "悠真", "「ええ」", BgmType.UNSETTLING_PIANO, SeType.RAIN),
                StoryLine("c2_17", 2, "玲奈", "「じゃあ、もしも……『過去の歴史を賭ける危険な競馬』が存在したとしたら？」", BgmType.UNSETTLING_PIANO, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c2_18", 2, "悠真", "「……過去を、賭ける？ 何を言ってるんですか」", BgmType.UNSETTLING_PIANO, SeType.HEARTBEAT, VisualEffect.SHAKE),
                StoryLine("c2_19", 2, "玲奈", "「そのシャドウクラウンという馬はね……。裏のレースで毎回勝っているの。自分を消去しようとした人々の『歴史』を文字通り書き換えながら！」", BgmType.SUSPENSE, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c2_20", 2, "玲奈", "「そうよ、この現実すべての歴史が書き換えられているの」", BgmType.SUSPENSE, SeType.NONE),
                StoryLine("c2_21", 2, "", "二人はすぐさま東京の競馬博物館を訪ねた。\n歴代ダービーの特別ブース。昨日まで無秩序に並んでいたはずの場所に、\nなんとシャドウクラウンの真新しい展示、豪華なトロフィー、血統表が現れていた。", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c2_22", 2, "", "しかし、そばにいた高齢の館長が呆然とした表情で呟く。", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c2_23", 2, "博物館長", "「おかしい……。こんな展示、いつ企画した？　業者に注文した覚えも、並べた記憶も皆無じゃ」", BgmType.MYSTERIOUS, SeType.HEARTBEAT, VisualEffect.SHAKE),
                StoryLine("c2_24", 2, "", "その瞬間！ 館内の全電源が急激な漏電のように消失し、辺りは完全な漆黒に包まれた。", BgmType.NONE, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c2_25", 2, "", "暗闇の中、奇妙な馬の嘶きのような金属音が響いた。数秒後、非常ライトが復旧する。", BgmType.SUSPENSE, SeType.THUNDER, VisualEffect.FLASH),
                StoryLine("c2_26", 2, "", "だが、悠真たちが目を奪われたのはそこではない。\nシャドウクラウンの展示スペースそのものがぽっかりと消失し、\nただの灰色の空の壁になっていたのだ。記憶と歴史がたった今激変したのだ。", BgmType.SUSPENSE, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c2_27", 2, "玲奈", "「誰かが……本当に誰かが歴史と人々の記憶の上書きを行っているわ。急がないと私たちの存在自体が、次のレース結果で消滅するかも」", BgmType.SUSPENSE, SeType.NONE)
            )
        ),
        Chapter(
            id = 3,
            title = "第三章",
            subtitle = "存在しないGⅠ",
            lines = listOf(
                StoryLine("c3_1", 3, "", "博物館を後にした二人は、さらに深く競馬界の闇を探る。\n競馬界の一部の人々だけで秘密裏に語り継がれる奇妙な極秘レースの話だ。", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c3_2", 3, "玲奈", "「業界ではそれを『第13のGⅠ（イレブンス・グレードワン）』と呼んでいるわ。有馬記念でも日本ダービーでもない、誰も見た事のない謎の超法規的競走」", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c3_3", 3, "悠真", "「第13 of GⅠ……？」", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c3_4", 3, "玲奈", "「そう。正式名称は『ナイトクラウンステークス』。\n開催地も主催者も不明、出走表も一般には公開されない。だけど、優勝馬だけは歴史のインデックスへ深く刻まれるの」", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c3_5", 3, "悠真", "「存在しないレースで勝利を収め、裏で本当に歴史を収束させている。だから誰もシャドウクラウンを認識できない」", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c3_6", 3, "玲奈", "「もしそんな無法がまかり通れば、我々の社会の土台、競馬法、ひいては過去の全ての勝敗統計が歪んでしまうわ」", BgmType.SUSPENSE, SeType.NONE),
                StoryLine("c3_7", 3, "", "その怪しい噂の核心へ踏み込もうとした夜、玲奈は誰も番号を知らないはずの携帯電話から、甲高いノイズ混じりの鳴動を受けた。", BgmType.SUSPENSE, SeType.PHONE, VisualEffect.GLITCH),
                StoryLine("c3_8", 3, "", "恐る恐る受話口を耳にあてると、背後から底冷えする電子処理された声が発せられた。", BgmType.SUSPENSE, SeType.NOISE),
                StoryLine("c3_9", 3, "謎の声", "「……これ以上、深みを覗くな。お前たちの世界が消えてもいいのか」", BgmType.SUSPENSE, SeType.NONE, VisualEffect.SHAKE),
                StoryLine("c3_10", 3, "", "プツリ、と一方的に通話は途切れた。彼らの行動はすでに「歴史の番人」たちに監視されているのだ。危険を承知でさらに踏み込むか、それとも警戒して一時避難を謀るか――。", BgmType.SUSPENSE, SeType.NONE, choices = listOf(
                    StoryChoice("c3_c1", "警告を無視し、さらに秘密のバックヤードへ侵入を強行する", 0, 4),
                    StoryChoice("c3_c2", "危険度は極めて高いと判断し、一時的に郊外の古い温泉郷に隠れる", 0, 17)
                ))
            )
        ),
        Chapter(
            id = 4,
            title = "第四章",
            subtitle = "馬が見る夢",
            lines = listOf(
                StoryLine("c4_1", 4, "シャドウクラウン", "（……暗闇。また、同じ冷たいゲートに押し込まれる音がする）", BgmType.MYSTERIOUS, SeType.RAIN),
                StoryLine("c4_2", 4, "シャドウクラウン", "（幾百億もの雨粒が降り注ぐ中、観客のいない空っぽのスタンドを見つめる。私はまた走っている）", BgmType.MYSTERIOUS, SeType.RAIN),
                StoryLine("c4_3", 4, "シャドウクラウン", "（何度も、何度も、何度も……。まったく同じ第四コーナーに差し掛かる）", BgmType.MYSTERIOUS, SeType.RAIN),
                StoryLine("c4_4", 4, "シャドウクラウン", "（泥が舞い散り、前を走る見えざる影が転倒する。死と落馬。\n激しい衝撃のなか、背中にいる騎手の心息がフッと途切れて死にゆく）", BgmType.UNSETTLING_PIANO, SeType.HEARTBEAT, VisualEffect.SHAKE),
                StoryLine("c4_5", 4, "シャドウクラウン", "（人間には永遠に理解できない。私はこの永劫回帰の果て無き鎖の中で生きている）", BgmType.UNSETTLING_PIANO, SeType.RAIN),
                StoryLine("c4_6", 4, "シャドウクラウン", "（100回。1000回。10000回。\n誰かが私の手綱を握り、この終わらぬナイトクラウンの無限ループから解き放ってくれ）", BgmType.UNSETTLING_PIANO, SeType.RAIN, VisualEffect.GLITCH)
            )
        ),
        Chapter(
            id = 5,
            title = "第五章",
            subtitle = "消えた騎手たち",
            lines = listOf(
                StoryLine("c5_1", 5, "", "悠真と玲奈は、過去に地方競馬・中央競馬問わずに突如として不自然に疾走・失踪した十数名の騎手リストを作成した。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c5_2", 5, "悠真", "「信じられない。どの失踪者も、かつてシャドウクラウンの謎に迫ったり、その夢を見たと言っていた共通点がある」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c5_3", 5, "玲奈", "「そうよ、彼らは消されたんじゃない。あの馬の巻き起こす歪みに巻き込まれて『別の世界線の彼方』へ跳ばされたのよ」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c5_4", 5, "", "失踪当日、全員が残したとされる最期の断筆や日記には、\n全く同一の走り書きがあったという。", BgmType.SUSPENSE, SeType.NONE),
                StoryLine("c5_5", 5, "", "『第四コーナーの先に、何かがいる。私を呼ぶ黒い何かが――』", BgmType.SUSPENSE, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c5_6", 5, "悠真", "「第四コーナーの先……。落馬した俺があの時、一瞬だけ見た『闇』と同じだ」", BgmType.SUSPENSE, SeType.NONE)
            )
        ),
        Chapter(
            id = 6,
            title = "第六章",
            subtitle = "血統の呪い",
            lines = listOf(
                StoryLine("c6_1", 6, "", "競走馬にとって、血統は己を定義する聖なる契約だ。\n悠真は、シャドウクラウンが遺した血統データベースを徹底的にハッキングに近い手法で掘り起こした。", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c6_2", 6, "悠真", "「馬主会にも登録がない……。さらに、血統表の父馬の欄も、母馬の欄も完全にノイズで空白だ。生物としてこの世界に誕生した証跡がないんだ！」", BgmType.UNSETTLING_PIANO, SeType.NONE, VisualEffect.SHAKE),
                StoryLine("c6_3", 6, "玲奈", "「呪われた血統。いいえ、あの馬はこの世界の親から産まれたんじゃない。\n私たちはもっと巨大な、宇宙規模の意思による改変を見てしまっているのね」", BgmType.UNSETTLING_PIANO, SeType.NONE, VisualEffect.GLITCH),
                StoryLine("c6_4", 6, "", "両親なき謎の黒い野獣は、まるで「無から生じ、過去の歴史を食い荒らす亡霊」のごとく、競馬場の片隅を不敵に走っていた。この異常なデータを追うか、それとも手を引くか――。", BgmType.UNSETTLING_PIANO, SeType.NONE, choices = listOf(
                    StoryChoice("c6_c1", "ハッキングをさらに拡張し、失われた『予後不良』の極秘ファイルを解読する", 0, 7),
                    StoryChoice("c6_c2", "身に迫る異様な危険に恐怖し、全てのハッキング履歴を消して自宅アパートへ逃げ帰る", 0, 18)
                ))
            )
        ),
        Chapter(
            id = 7,
            title = "第七章",
            subtitle = "予後不良",
            lines = listOf(
                StoryLine("c7_1", 7, "", "さらに古い新聞資料を調査した玲奈は、1998年11月にレース中に深刻な骨折を起こし、殺処分（予後不良）になったはずの一頭の名馬に辿り着く。", BgmType.SUSPENSE, SeType.NONE),
                StoryLine("c7_2", 7, "玲奈", "「名馬『ナイトメアキング』。記録上は安楽死処分とされ、埋葬されたと書いてあるが……」", BgmType.SUSPENSE, SeType.NONE),
                StoryLine("c7_3", 7, "悠真", "「どうしたんですか？」", BgmType.SUSPENSE, SeType.NONE),
                StoryLine("c7_4", 7, "玲奈", "「死体置場にも火葬場にも、ナイトメアキングのカルテと亡骸が一切残されていないの。それどころか処分に関わった獣医たちが皆、別々の精神病院に入院していた」", BgmType.SUSPENSE, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c7_5", 7, "悠真", "「まさか……安楽死の瞬間に、別のものに肉体が変化して逃げ去ったのか？」", BgmType.SUSPENSE, SeType.HEARTBEAT, VisualEffect.SHAKE),
                StoryLine("c7_6", 7, "玲奈", "「そうよ。ナイトメアキングこそが、現在のシャドウクラウンの『前身』であり、世界の理に抗って生まれ変わったバグそのものなのよ」", BgmType.SUSPENSE, SeType.THUNDER, VisualEffect.FLASH)
            )
        ),
        Chapter(
            id = 8,
            title = "第八章",
            subtitle = "第13レース",
            lines = listOf(
                StoryLine("c8_1", 8, "", "嵐の夜、彼らのいる競馬場の全システムが強制シャットダウンし、電子時計が深夜25時を指した。存在しない第13レース、ナイトクラウンステークスが開幕する。", BgmType.UNSETTLING_PIANO, SeType.RAIN),
                StoryLine("c8_2", 8, "", "観客席は漆黒に染まり静まり返っている。だが、無人のはずのスピーカーから、耳を劈く実況が激しく割れながら再生されていた。", BgmType.UNSETTLING_PIANO, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c8_3", 8, "謎のスピーカー", "『――先頭はシャドウクラウン！ 第四コーナー、誰にも彼を捕えられません！ 歴史は間もなく再編されます！』", BgmType.SUSPENSE, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c8_4", 8, "悠真", "「あれを見ろ！　本当に黒い影が泥を撒き散らしながら走っている！」", BgmType.SUSPENSE, SeType.RAIN, VisualEffect.SHAKE),
                StoryLine("c8_5", 8, "", "ゲートから飛び出したシャドウクラウン。悠真は直感した。\nこのレースの勝敗によって、数億の命が生きる「現在」そのものが容赦なく間引かれ、淘汰されているのだと。", BgmType.SUSPENSE, SeType.RAIN, VisualEffect.GLITCH)
            )
        ),
        Chapter(
            id = 9,
            title = "第九章",
            subtitle = "世界線",
            lines = listOf(
                StoryLine("c9_1", 9, "玲奈", "「ねえ悠真君。私たちは致命的な真実に触れてしまっているわ」", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c9_2", 9, "悠真", "「どういう意味ですか？」", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c9_3", 9, "玲奈", "「競馬は単なる娯楽じゃない。何万もの人間が勝ち負けに強い『情念』を向け、未来の確率を観測して固定化する『超大型の観測システム』だったのよ」", BgmType.MYSTERIOUS, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c9_4", 9, "悠真", "「未来を観測して選択する意思の増幅装置……？！」", BgmType.MYSTERIOUS, SeType.NONE, VisualEffect.SHAKE),
                StoryLine("c9_5", 9, "玲奈", "「そう。そして、その巨大な意思の決定にたった一頭で不合格を叩きつけて、別世界へ『世界の線を収束させている』のが――あの馬、シャドウクラウンなのよ！」", BgmType.SUSPENSE, SeType.NONE, VisualEffect.GLITCH),
                StoryLine("c9_6", 9, "", "それを聞いた悠真の胸は、かつての落馬で諦めかけた「魂の熱」で満ちていった。彼は何をすべきか完全に悟った。", BgmType.SUSPENSE, SeType.NONE)
            )
        ),
        Chapter(
            id = 10,
            title = "第十章",
            subtitle = "最後の騎乗",
            lines = listOf(
                StoryLine("c10_1", 10, "", "「俺があいつに乗る」\n悠真は、かつて捨て去った勝負服とヘルメットをきつく締め直し、豪雨の泥まみれのコースへ一人、立ち上がった。", BgmType.TRIUMPHANT, SeType.RAIN, VisualEffect.FLASH),
                StoryLine("c10_2", 10, "玲奈", "「悠真君、無茶よ！　存在すら不完全な亡霊馬に乗れば、あなたという人間自体の存在が、因果の彼方へ消えてしまうわ！」", BgmType.TRIUMPHANT, SeType.RAIN),
                StoryLine("c10_3", 10, "悠真", "「構わない。俺は落馬したあの日からずっと死んでいた。あいつが呼んでいるんだ。同じ寂しさを抱えて走るシャドウクラウンが！」", BgmType.TRIUMPHANT, SeType.RAIN, VisualEffect.SHAKE),
                StoryLine("c10_4", 10, "", "猛スピードで突進してくる黒光りする馬のたてがみへ、悠真は不可能な跳躍を試みた。", BgmType.TRIUMPHANT, SeType.RAIN, VisualEffect.GLITCH),
                StoryLine("c10_5", 10, "", "ググッ！ と手綱を掴む両手に裂けるような激痛とGフォースがのしかかる。一人の騎手と、消されかけた最強の三冠馬が、因果を超えて今シンクロした！ このまま突き進むべきか、それとも――", BgmType.TRIUMPHANT, SeType.HEARTBEAT, VisualEffect.SHAKE, choices = listOf(
                    StoryChoice("c10_c1", "世界の理（ナイトクラウン）に立ち向かい、最後の直線を突き進む", 0, 11),
                    StoryChoice("c10_c2", "玲奈を連れ出し、競馬そのものが存在しない並行世界へ逃れる", 0, 15)
                ))
            )
        ),
        Chapter(
            id = 11,
            title = "第十一章",
            subtitle = "ラストコーナー",
            lines = listOf(
                StoryLine("c11_1", 11, "悠真", "「シャドウクラウン！ 俺たちの本当のゴールへ突っ走るぞ！」", BgmType.TRIUMPHANT, SeType.RAIN, VisualEffect.SHAKE),
                StoryLine("c11_2", 11, "", "最終第四コーナー。目の前が徐々に溶け、競馬場のスタンド、そびえる照明、玲奈の姿さえも虹色の激しいテレビノイズの海へ崩壊していく。", BgmType.TRIUMPHANT, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c11_3", 11, "", "そして見えた。第四コーナーの先。\n次元の裂け目から蠢み出す、競馬という競技を何千年も前に構築した超自然的な巨大な『黒き王の影』が立ちはだかっている。", BgmType.SUSPENSE, SeType.THUNDER, VisualEffect.FLASH),
                StoryLine("c11_4", 11, "悠真", "「これか……！　歴史を喰い止め、人間の未来を欺き続けてきた世界の黒きルールそのもの！　あいつの手先どもをぶち蹴散らせ！！」", BgmType.SUSPENSE, SeType.HEARTBEAT, VisualEffect.SHAKE),
                StoryLine("c11_5", 11, "", "シャドウクラウンは目を燃やし、その巨大な影に向けて猛烈な泥を蹴り上げながら究極の直線を突き進んだ！ 運命を左右する本当のファイナル直線。己の全執念、どう表現する！？", BgmType.SUSPENSE, SeType.RAIN, VisualEffect.GLITCH, choices = listOf(
                    StoryChoice("c11_c1", "全力の闘志を込め、相棒の限界を超え、魂を揺さぶる『最後の一鞭』を入れる！", 0, 12),
                    StoryChoice("c11_c2", "相棒を信じて鞭を捨て、その荒ぶる鼓動と自分の息吹を完全にシンクロさせる", 0, 19)
                ))
            )
        ),
        Chapter(
            id = 12,
            title = "最終章 (Ending A)",
            subtitle = "約束のラストゴール",
            lines = listOf(
                StoryLine("c12_1", 12, "", "シャドウクラウンは走る。ただ、己の魂を証明するために走る。", BgmType.TRIUMPHANT, SeType.RAIN),
                StoryLine("c12_2", 12, "", "数千年の人類の歴史、失われた騎手たちの記憶、背負った夢、希望、絶望。\nそれら全宇宙の因果の重荷を全身で受け止め、泥濘のなかゴール板をめがけて跳んだ。", BgmType.TRIUMPHANT, SeType.RAIN, VisualEffect.SHAKE),
                StoryLine("c12_3", 12, "", "視界が純白の閃光で包まれ、再び無人のスピーカーがキーキーと鳴り響く。", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.FLASH),
                StoryLine("c12_4", 12, "実況スピーカー", "『――これは強い……シャドウクラウン、完全なる世界の再生を果たして今……！』", BgmType.TRIUMPHANT, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c12_5", 12, "実況スピーカー", "『ゴールイン……ッ！』", BgmType.NONE, SeType.NONE, VisualEffect.FLASH),
                StoryLine("c12_6", 12, "", "ノイズはぴたりと止み、そこへ穏やかな黄金の朝日がゆっくりと差し込んできた。", BgmType.NONE, SeType.NONE),
                StoryLine("c12_7", 12, "", "目を開けると。そこはいつもの早朝の静かな地方競馬場だった。\nコースにいたのは、息を乱した悠真、ただ一人だけ。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c12_8", 12, "", "現実が完全に修復されたのだ。もう、街中を巡ってもシャドウクラウンを覚えている者はいない。\n相棒だった玲奈も、いつもの明るい顔で無関係な日常を過ごしており、彼を忘れている。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c12_9", 12, "悠真", "「本当に、あいつはただの幻だったのか……？」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c12_10", 12, "", "ふと、寂しげに自分の手を眺める。だがその時。\nスタンドの静かな片隅に、日の光を受けて輝くあの古いノートが確かに残されていた。", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c12_11", 12, "", "手に取って、ゆっくりと表紙を開いてみる。\n\n『第87回日本ダービー 優勝馬 シャドウクラウン』", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c12_12", 12, "", "そして最後のページ。以前の赤い文字は消え去り、\n新しい、力強い黒文字の筆跡でこう刻まれていた。", BgmType.MYSTERIOUS, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c12_13", 12, "", "『彼は、君と共に走り抜けた。』", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.FLASH),
                StoryLine("c12_14", 12, "悠真", "「……ありがとう。お前は俺の心の中で、ずっと走り続ける」", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c12_15", 12, "", "悠真は顔をあげ、どこまでも青く澄み渡った大空を見上げて微笑んだ。", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c12_16", 12, "", "【 TRUE END - 君と歩む栄光 ―― 完 ―― 】", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.FLASH)
            )
        ),
        Chapter(
            id = 13,
            title = "ソロ章",
            subtitle = "闇を駆ける幻影",
            lines = listOf(
                StoryLine("c13_1", 13, "", "悠真は誰にも言わずに、深夜の雨が降り狂う競馬場へと戻った。心臓が痛いほど高鳴っている。", BgmType.UNSETTLING_PIANO, SeType.HEARTBEAT),
                StoryLine("c13_2", 13, "", "古びた倉庫のシャッターを力ずくで開けると、そこに異様なまでに濃い黒い霧が充満していた。", BgmType.UNSETTLING_PIANO, SeType.DOOR, VisualEffect.GLITCH),
                StoryLine("c13_3", 13, "", "霧の奥から、不敵な蹄鉄の音が響き渡る。一頭の漆黒の巨大な馬が、闇をまとって立ち尽くしていた。", BgmType.SUSPENSE, SeType.THUNDER, VisualEffect.SHAKE),
                StoryLine("c13_4", 13, "", "悠真の脳裏に、直接あの馬（シャドウクラウン）の寂しげな意思が流れ込んでくる。\n『私を認めろ。お前が決めるのだ……』", BgmType.MYSTERIOUS, SeType.HEARTBEAT),
                StoryLine("c13_5", 13, "悠真", "「お前は、消された歴史そのものなんだな……。俺とお前、どちらも夢を奪われて凍りついたままの亡霊だ」", BgmType.MYSTERIOUS, SeType.RAIN),
                StoryLine("c13_6", 13, "", "目の前でシャドウクラウンが嘶いている。漆黒のたてがみが雨に濡れ、彼を誘うようにうねっている。どうすべきだ？", BgmType.SUSPENSE, SeType.NONE, VisualEffect.GLITCH, choices = listOf(
                    StoryChoice("c13_c1", "恐怖を投げ捨て、馬の背にしがみつくように飛び乗る", 0, 16),
                    StoryChoice("c13_c2", "本能の危険信号に従い、あとずさりして競馬場を脱出する", 0, 14)
                ))
            )
        ),
        Chapter(
            id = 14,
            title = "別章",
            subtitle = "揺らぐ日常の終焉",
            lines = listOf(
                StoryLine("c14_1", 14, "", "悠真は恐怖に耐えかね、競馬場から逃げ帰った。", BgmType.MELANCHOLY, SeType.RAIN),
                StoryLine("c14_2", 14, "", "しかし翌朝、自室で目を覚ますと、部屋の壁紙が剥がれ落ち、すべての家具が消えかけていた。", BgmType.MELANCHOLY, SeType.NONE, VisualEffect.GLITCH),
                StoryLine("c14_3", 14, "", "慌てて街に出る。すれ違う人々は全員、目がぼやけたノイズのようになっており、彼を完全に無視する。", BgmType.SUSPENSE, SeType.NOISE),
                StoryLine("c14_4", 14, "", "街頭テレビのニュースは、競馬という歴史がこの世界から『一晩で消去された』ことを不自然に報道していた。", BgmType.SUSPENSE, SeType.PHONE, VisualEffect.GLITCH),
                StoryLine("c14_5", 14, "", "そこへ、仕事帰りの三枝玲奈が通りかかる。悠真が彼女の肩を掴んだが、彼女は怪訝そうに眉をひそめた。", BgmType.SUSPENSE, SeType.HEARTBEAT),
                StoryLine("c14_6", 14, "玲奈", "「あの、どちら様ですか……？ 私に何か御用でしょうか？」", BgmType.MELANCHOLY, SeType.NONE, VisualEffect.SHAKE),
                StoryLine("c14_7", 14, "悠真", "「嘘だろ、玲奈さん……！ 俺だよ！ 一緒にシャドウクラウンの謎を調べただろ！」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c14_8", 14, "玲奈", "「シャドウクラウン？　そんな馬、この世に聞いたこともありませんけど……。ごめんなさい、人違いじゃないですか」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c14_9", 14, "", "彼女は冷たく立ち去った。悠真という人間の歴史そのものが、世界の因果の歪みに敗れ、完全に消されかけている。", BgmType.SUSPENSE, SeType.NONE),
                StoryLine("c14_10", 14, "悠真", "「このまま俺は無に消えるのか……？ いや、運命に抗う手段はただ一つだけ、あの豪雨のコースに戻ることだ！」", BgmType.SUSPENSE, SeType.NONE, VisualEffect.GLITCH, choices = listOf(
                    StoryChoice("c14_c1", "自らの消滅を静かに受け入れ、すべてが終わるのを待つ", 0, 15),
                    StoryChoice("c14_c2", "勝負服を握りしめ、ふたたび最後の騎乗へ向かう！", 0, 10)
                ))
            )
        ),
        Chapter(
            id = 15,
            title = "終章 (Ending C)",
            subtitle = "競馬のない牧歌的な朝",
            lines = listOf(
                StoryLine("c15_1", 15, "", "すべてが深い漆黒の波に呑み込まれた――。", BgmType.NONE, SeType.NONE, VisualEffect.FLASH),
                StoryLine("c15_2", 15, "", "どれほどの時間が経っただろうか。", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c15_3", 15, "", "温かな光が悠真のまぶたを優しくたたく。鳥のさえずりが響いている。雨は降っていない。", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c15_4", 15, "", "目を開けると、そこは緑豊かな大平原だった。遠くで数頭の若い馬が元気に跳ね回っている。", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c15_5", 15, "悠真", "「ここは……どこだ？ 俺は消えたんじゃなかったのか？」", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c15_6", 15, "", "落馬の痛んだ脚は、不思議なことにすっかり軽くなっている。歩き出すと、すぐ傍に見慣れた笑顔が立っていた。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c15_7", 15, "玲奈", "「のんびり寝てないで、悠真君。お昼の馬のエサやり、手伝ってよ！」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c15_8", 15, "悠真", "「玲奈さん……！ 俺のこと、覚えているのか？」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c15_9", 15, "玲奈", "「何言ってるのよ、昨日からずっと一緒にこの牧場をやってるじゃない。少し寝ぼけてるの？」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c15_10", 15, "", "悠真はポケットをあさったが、あの呪われたノートはどこにもなかった。スマホにも、競馬という言葉の記録すら存在しない。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c15_11", 15, "", "世界中から「競馬」という概念が初めから完全に消滅し、その記憶さえも美しく塗り替えられたのだ。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c15_12", 15, "", "夢を失った悲しみも、泥を蹴り上げる闘志も、すべてはありふれた静かな夢の彼方に。", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c15_13", 15, "悠真", "「……いや、いいんだ。これこそが、最良の現実（ゴール）なのかもしれないな」", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c15_14", 15, "", "悠真は玲奈の手を取り、まばゆい日の光が降り注ぐなだらかな野原へと、笑って歩き出した。", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c15_15", 15, "", "【 NORMAL END - 競馬なき平原の平穏 ―― 完 ―― 】", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.FLASH)
            )
        ),
        Chapter(
            id = 16,
            title = "終章 (Ending B)",
            subtitle = "昏き奈落の幻影騎手",
            lines = listOf(
                StoryLine("c16_1", 16, "", "悠真は完全に馬体とシンクロした。冷たい手裏剣のような豪雨が全身を刺す中、彼の意識は深い泥の中へ溶融していく。", BgmType.SUSPENSE, SeType.RAIN, VisualEffect.SHAKE),
                StoryLine("c16_2", 16, "", "グチャァ！ と足元から骨ばった影の足音が響く。手綱を握る両手はすでに半透明の、チカチカと明滅する青いノイズに置き換わっていた。", BgmType.SUSPENSE, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c16_3", 16, "悠真", "「シャドウクラウン……俺がお前だ。そして、お前が俺だったんだな。もう俺たちを縛る人間は誰もいない！」", BgmType.SUSPENSE, SeType.HEARTBEAT),
                StoryLine("c16_4", 16, "", "悠真の心魂は、時空のルールから完全に解き放たれた。人間としての衣服、戸籍、記憶、玲奈という絆まで、すべての存在履歴が現実社会から高速に抹消されていく。", BgmType.SUSPENSE, SeType.THUNDER, VisualEffect.GLITCH),
                StoryLine("c16_5", 16, "", "競馬場の実況スピーカー。観客の皆無のゴーストコースに、金切り声の壊れたレコードが狂ったように再生される。", BgmType.UNSETTLING_PIANO, SeType.NOISE),
                StoryLine("c16_6", 16, "実況スピーカー", "『先頭はシャドウクラウン！ 背中に乗るのは幻影の騎手！ これが最強！ これこそが世界の真理！』", BgmType.UNSETTLING_PIANO, SeType.NOISE, VisualEffect.SHAKE),
                StoryLine("c16_7", 16, "", "二頭一体のゴーストは、永遠に終わらない豪雨のラストコーナーを、時空の奈落に向けて笑いながら、今も音もなく疾走し続けている――。", BgmType.UNSETTLING_PIANO, SeType.NONE, VisualEffect.FLASH),
                StoryLine("c16_8", 16, "", "【 DARK END - 奈落の幻影騎手 ―― 完 ―― 】", BgmType.NONE, SeType.NONE, VisualEffect.GLITCH)
            )
        ),
        Chapter(
            id = 17,
            title = "異端章",
            subtitle = "静止した温泉郷",
            lines = listOf(
                StoryLine("c17_1", 17, "", "悠真と玲奈は、追っ手の目を幻惑するため、古びた錆びれた山奥の温泉郷へ身を寄せた。", BgmType.MELANCHOLY, SeType.RAIN),
                StoryLine("c17_2", 17, "玲奈", "「ここまでくれば、あの不気味な電話の主たちも追って来られないはずよ。一度頭を冷やしましょう」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c17_3", 17, "悠真", "「そうですね。あの履歴改竄のスピード、ただ事じゃありません」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c17_4", 17, "", "しかしその夜、恐ろしい怪奇現象が襲う。温泉の湯気が急に青いプラズマノイズのように光り始めたのだ。", BgmType.UNSETTLING_PIANO, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c17_5", 17, "", "宿の窓から外を見下ろすと、通りを歩いていた宿泊客や店主たち、さらには落ちるはずの雨粒さえも空中でぴたりと静止していた。", BgmType.UNSETTLING_PIANO, SeType.THUNDER, VisualEffect.SHAKE),
                StoryLine("c17_6", 17, "玲奈", "「嘘、時間が止まってる……！？ いいえ、私たちの周りだけ歴史の更新処理が凍結（ハング）したんだわ！」", BgmType.SUSPENSE, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c17_7", 17, "悠真", "「温泉郷ごとバグに呑まれたのか……！」", BgmType.SUSPENSE, SeType.NONE),
                StoryLine("c17_8", 17, "", "恐ろしいほどの静寂。このままここで静まり返った安寧を受け入れるか、それともバグを強行突破してでも嵐のレース場へ引き返すか――。", BgmType.SUSPENSE, SeType.NONE, choices = listOf(
                    StoryChoice("c17_c1", "この美しく静止した時間の中で、永遠の平穏を享受する", 0, 20),
                    StoryChoice("c17_c2", "車を走らせ、死物狂いで深夜の第13レース（第八章）へ立ち戻る！", 0, 8)
                ))
            )
        ),
        Chapter(
            id = 18,
            title = "追跡章",
            subtitle = "消えゆく思い出の部屋",
            lines = listOf(
                StoryLine("c18_1", 18, "", "逃げ帰った悠真の自室は、音もなく崩壊しつつあった。", BgmType.MELANCHOLY, SeType.RAIN),
                StoryLine("c18_2", 18, "", "本棚の本、元騎手候補時代の優勝トロフィー。愛馬の思い出が、テレビの砂嵐のようにサラサラと砂と化して消えていく。", BgmType.MELANCHOLY, SeType.NONE, VisualEffect.GLITCH),
                StoryLine("c18_3", 18, "", "悠真が自分の右手に目をやると、指先から徐々に半透明のピクセルデータとなって消滅し始めていた。", BgmType.UNSETTLING_PIANO, SeType.HEARTBEAT, VisualEffect.SHAKE),
                StoryLine("c18_4", 18, "悠真", "「シャドウクラウンを拒んだことで、俺の存在自体が『最初からいなかった歴史』に上書きされているのか……」", BgmType.SUSPENSE, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c18_5", 18, "", "スマホを覗くと、連絡先の「三枝玲奈」の名も、まるで最初から登録されていなかったかのように空白の羅列になっている。", BgmType.SUSPENSE, SeType.PHONE, VisualEffect.SHAKE),
                StoryLine("c18_6", 18, "", "悠真の体に激しいノイズショックが走る。このまま孤独の中に消えゆく運命を受け入れるか、それとも残された僅かな実体で最後の奇跡を賭けて立ち上がるか――。", BgmType.SUSPENSE, SeType.NONE, choices = listOf(
                    StoryChoice("c18_c1", "抗うのをやめ、白黒の砂嵐の中へ静かに意識を委ねる", 0, 21),
                    StoryChoice("c18_c2", "ボロボロの鞭と勝負服を最後の力で握り締め、第十章の過激な賭けへ這い上がる！", 0, 10)
                ))
            )
        ),
        Chapter(
            id = 19,
            title = "最終章 (Ending F)",
            subtitle = "奇跡の風、光の翼",
            lines = listOf(
                StoryLine("c19_1", 19, "", "鞭を使わず、ただ馬の首筋を抱きしめた悠真。その瞬間、彼の鼓動とシャドウクラウンの鼓動が完全に同期した。", BgmType.TRIUMPHANT, SeType.HEARTBEAT, VisualEffect.FLASH),
                StoryLine("c19_2", 19, "", "「もう苦しまなくていい。ただ、俺たちの心を通わせて風になろう」", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_3", 19, "", "その瞬間、黒い馬体が神聖なエメラルドグリーンの光の翼をまとい、空高くへと舞い上がるような大加速を見せた！", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.SHAKE),
                StoryLine("c19_4", 19, "", "暗闇のコースに、黄金の超新星のような大爆発が巻き起こり、競馬の世界線を縛る『黒き王の影』は完全に光の中に霧散していった。", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.FLASH),
                StoryLine("c19_5", 19, "実況スピーカー", "『――あ、あり得ない！ 奇跡だ！ 信じられない大逆転！ シャドウクラウン最先頭でゴールイィィン！！！』", BgmType.TRIUMPHANT, SeType.NOISE, VisualEffect.GLITCH),
                StoryLine("c19_6", 19, "", "視界が感動的な白に染まる。やがて、柔らかな歓声が響き、悠真は目を覚ました。", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_7", 19, "", "そこは。雨の降らない、まばゆいばかりの陽光に包まれた本物の東京競馬場だった。数万の大観衆が彼に向かって惜しみない拍手を送っている。", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_8", 19, "悠真", "「ここは……。俺は、落馬して走れなくなったはずでは……？」", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_9", 19, "", "自分の足を見ると、清掃員の服ではなく、真新しい栄光の勝負服。隣には、完璧なコンディションのシャドウクラウンが優しく彼の頬を舐めている。", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_10", 19, "", "「悠真！ やったよ！ 史上初の三冠制覇！ 本当におめでとう！！」", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_11", 19, "", "声をあげて駆け寄ってきたのは、カメラを持った玲奈だった。彼女の目には大粒の喜びの涙が光っている。彼女は悠真の名前を呼び、すべてを憶えていた！", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.SHAKE),
                StoryLine("c19_12", 19, "悠真", "「玲奈さん……。君、俺のことを覚えているのか？」", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_13", 19, "玲奈", "「当たり前でしょ！ 私たちの約束のラストコーナー、最高の走りだったわよ！」", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_14", 19, "", "歴史は完全に修復されたのではない。二人が繋いだ愛と信頼の絆によって、より幸福で、誰も傷つかない『最良の奇跡の世界線』へと昇華されたのだ。", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_15", 19, "悠真", "「ありがとう、シャドウクラウン。俺たちの旅は、ここからまた新しく始まるんだな」", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_16", 19, "", "夕日に輝くターフの上で、悠真と愛馬、そして大切な相棒との新しい歴史の幕が開けた。", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c19_17", 19, "", "【 MIRACLE END - 奇跡の風、光の翼 ―― 完 ―― 】", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.FLASH)
            )
        ),
        Chapter(
            id = 20,
            title = "終章 (Ending D)",
            subtitle = "静止した温泉郷の夜霧",
            lines = listOf(
                StoryLine("c20_1", 20, "", "悠真と玲奈は、時が完全に静止した温泉郷に留まることを選んだ。", BgmType.MELANCHOLY, SeType.NONE, VisualEffect.FLASH),
                StoryLine("c20_2", 20, "", "外は永遠に動きを止めた夜と霧。雨粒は空中に留まり、街灯はぼんやりと青白く瞬きのない光を投げかけている。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c20_3", 20, "玲奈", "「これでいいのよね、悠真君……。もう追われることもない、誰も傷つかないのよ」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c20_4", 20, "悠真", "「ええ。夢を追う苦しみも、泥を這う絶望もない。ただ静かな時間が、俺たちを満たしてくれる」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c20_5", 20, "", "静まり返った客室の片隅。悠真の手は、もはやおぼろげな微細なノイズとなってきらめいているが、その肌には確かな温もりだけがあった。", BgmType.MELANCHOLY, SeType.NONE, VisualEffect.GLITCH),
                StoryLine("c20_6", 20, "", "シャドウクラウンは、時空の果てに閉じ込められた二人を優しく見守るように、霧の彼方であの一枚の幻影として、もう走るのをやめている。", BgmType.NONE, SeType.NONE),
                StoryLine("c20_7", 20, "", "世界に忘れ去られた二人は、ただゆっくりと、お互いの静止した時間を温め合っていった。", BgmType.NONE, SeType.NONE),
                StoryLine("c20_8", 20, "", "【 LOOP END - 静止した温泉郷の幻夜 ―― 完 ―― 】", BgmType.NONE, SeType.NONE, VisualEffect.FLASH)
            )
        ),
        Chapter(
            id = 21,
            title = "終章 (Ending E)",
            subtitle = "冷たい砂嵐と偽りの目覚め",
            lines = listOf(
                StoryLine("c21_1", 21, "", "悠真は抗うのをやめ、白黒の激しいノイズの中に自分の実体を融解させていった。", BgmType.NONE, SeType.NOISE, VisualEffect.FLASH),
                StoryLine("c21_2", 21, "", "「ああ……すべては、あの落馬した日に俺が夢見た、ただの脳裏の戯言だったのかな……」", BgmType.NONE, SeType.NONE),
                StoryLine("c21_3", 21, "", "耳が遠のき、テレビのオフ時のように鋭い電子音が走る。そして、ピー――という静かな生命維持装置の機械音と医師の声が聞こえてきた。", BgmType.UNSETTLING_PIANO, SeType.HEARTBEAT, VisualEffect.GLITCH),
                StoryLine("c21_4", 21, "白衣の医師", "「神崎君、神崎君！ 分かるかい？ 目を覚まして！」", BgmType.UNSETTLING_PIANO, SeType.NONE),
                StoryLine("c21_5", 21, "", "目を開けると。そこは陰鬱な白い病院の天井だった。窓の外には冷たい霧雨。自分の全身はギプスでがんじがらめになっている。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c21_6", 21, "悠真", "「先生……。シャドウクラウンは……？ 玲奈さんはどこにいるんですか……？」", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c21_7", 21, "白衣の医師", "「重い落馬事故だったからね、うわ言を言っているようだ。そんな馬も、そんな女性記者も存在しない。君は３年間、昏睡状態のまま長い夢を見ていたんだ」", BgmType.MELANCHOLY, SeType.NONE, VisualEffect.SHAKE),
                StoryLine("c21_8", 21, "", "医師は静かに病室を出て行った。悠真の足はもう二度と走れないと宣告されていた。やはりあの冒険は、落馬後に脳が作り出したただの幻だったのか。", BgmType.MELANCHOLY, SeType.NONE),
                StoryLine("c21_9", 21, "", "涙が頬を濡らす。しかし、彼がふと窓の外の雨空を見つめた瞬間。", BgmType.MYSTERIOUS, SeType.NONE),
                StoryLine("c21_10", 21, "", "無人のはずの雨のグラウンドの奥深く。ひとすじの『黒い影』が完璧な左回りで美しく疾走し、彼に一瞬だけのウィンクを送るように消え去った。", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.GLITCH),
                StoryLine("c21_11", 21, "悠真", "「あいつは確かに……そこに……俺を待っている」", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c21_12", 21, "", "孤独のベッドの上。悠真は静かに、だけど揺るぎない決意を胸に宿して微笑を浮かべた。", BgmType.TRIUMPHANT, SeType.NONE),
                StoryLine("c21_13", 21, "", "【 FALSE REALITY END - 偽りの目覚めと漆黒の誓い ―― 完 ―― 】", BgmType.TRIUMPHANT, SeType.NONE, VisualEffect.FLASH)
            )
        )
    )
}
