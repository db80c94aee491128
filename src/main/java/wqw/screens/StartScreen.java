/*
 * Login screen. The constructor restores the stored account into name and password inputs and two
 * check boxes, lays them out by Game.screenType and loads the logo. The left softkey opens a menu
 * of actions built in initButtons. The login action validates the inputs, starts Network.login and
 * writes the account and flags back through Login.saveAccount, so the next construction shows them
 * again. Other actions connect, log out, show a hint or info notice, or open an options dialog.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

public final class StartScreen extends BaseScreen {

    public TextInput nameInput;
    public TextInput passwordInput;
    private CheckBox saveBox;
    private CheckBox reconnectBox;
    private Button connectButton;
    private Button settingsButton;
    private Button optionsButton;
    private Button startButton;
    private Button infoButton;
    private Button logoutButton;
    private Button hintButton;
    private Menu menu;


    @Override
    public void onLowMemory() {
        // Drops the logo only when the runtime's total heap is under 800 KB; e.g. 1,048,576 bytes
        // is 1024 KB and keeps it.
        if (Runtime.getRuntime().totalMemory() / 1024 < 800L) {
            Game.logoImage = null;
        }
        super.onLowMemory();
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(16777215);
        g.fillRect(0, 0, super.width, super.height);
        // The logo's bottom-right corner sits at the right edge, 18 pixels above the bottom.
        // Without the logo (failed to load or released by onLowMemory) only the white shows.
        if (Game.logoImage != null) g.drawImage(Game.logoImage, super.width, super.height - 18, Graphics.RIGHT | Graphics.BOTTOM);

    }

    public StartScreen() {
        ready = false;
        // The buttons are created before the inputs exist; their actions read nameInput and the
        // check boxes only when run, after the constructor has finished.
        this.initButtons();
        // The array is read as name, password, save flag and reconnect flag, with "1" meaning on.
        String[] accountInfo = Login.loadAccount();
        int elemHeight = 0;
        int elemGap = 40;
        int baseY = 5;
        int inputWidth = 115;
        try {
            Game.logoImage = Game.loadImage("chatlogo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the layout depends on the screen size class
        if (Game.screenType != 2) {
            try {
                if (Game.screenType == 1) {
                    inputWidth = 128;
                    elemGap = 40;
                } else if (Game.screenType == 0) {
                    baseY = 20;
                    elemGap = 50;
                    inputWidth = 150;
                }
                baseY += 30;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int inputX = (super.width - inputWidth) / 2;
        this.nameInput = new TextInput(Strings.getInstance().userNameLabel, accountInfo[0], inputX, baseY + 20, inputWidth, 0);
        addControl(this.nameInput);
        // The name field starts focused.
        this.nameInput.setFocused(true);
        this.passwordInput = new TextInput(Strings.getInstance().passwordLabel, accountInfo[1], inputX, baseY + elemGap + 20, inputWidth, 2);
        addControl(this.passwordInput);
        this.saveBox = new CheckBox(Strings.getInstance().savePasswordLabel);
        this.reconnectBox = new CheckBox(Strings.getInstance().reconnectLabel);
        this.saveBox.setX(inputX);
        this.saveBox.setY(baseY + elemGap + 50);
        // This default is overwritten just below by the stored save flag.
        this.saveBox.checked = true;
        this.reconnectBox.setX(inputX);
        this.reconnectBox.setY(baseY + elemGap + 70);
        if (accountInfo[2].equals("1")) {
            this.saveBox.checked = true;
        } else {
            this.saveBox.checked = false;
        }
        // Reconnect is only ever turned on here; otherwise it keeps the CheckBox default of false.
        if (accountInfo[3].equals("1")) {
            this.reconnectBox.checked = true;
        }
        addControl(this.saveBox);
        addControl(this.reconnectBox);
        ready = true;
    }

    private void initButtons() {
        this.optionsButton = new Button(Strings.getInstance().optionsLabel, new Action() {
            @Override
            public void run() {
                String[] labels = {Strings.getInstance().yesLabel, Strings.getInstance().noLabel};
                Action[] actions = {Game.confirmAction, Game.dismissAction};
                Game.showDialog(Strings.getInstance().optionsPrompt, labels, actions, 1);
            }
        });
        this.connectButton = new Button(Strings.getInstance().connectLabel, new Action() {
            @Override
            public void run() {
                Game.showWaiting(Strings.getInstance().waitText);
                Network.setServer(Game.server);
                Network.connect();
            }
        });
        this.hintButton = new Button(Strings.getInstance().hintLabel, new Action() {
            public void run() {
                Game.showMessage("So\u1ea1n tin \"RESET_<Nick Ola>\" g\u1eedi 0000 (500\u0111)");
            }
        });
        this.settingsButton = new Button(Strings.getInstance().menuLabel, new Action() {
            @Override
            public void run() {
                // A new menu is built on each press, placed at y = height - 136, e.g. 184 on a
                // 320-pixel screen. Dismissing it shows Game.startScreen again, and dividerRows
                // receives indices 3 and 5 of the six entries added below.
                menu = new Menu(0, height - 18 - 114 - 4, 100, new Action() {
                    @Override
                    public void run() {
                        Game.show(Game.startScreen, false);
                    }
                });
                menu.add(startButton);
                menu.add(connectButton);
                menu.add(hintButton);
                menu.add(logoutButton);
                menu.add(infoButton);
                menu.add(optionsButton);
                menu.dividerRows = new int[]{3, 5};
                Game.show(menu, false);
            }
        });
        this.startButton = new Button(Strings.getInstance().loginLabel, new Action() {
            public void run() {
                // An empty name or password stops here with a notice; nothing is sent or saved.
                if (nameInput.value == null || nameInput.value.length() <= 0) {
                    Game.showNotice(Strings.getInstance().userNameMissingText, 5);
                    return;
                }
                if (passwordInput.value == null || passwordInput.value.length() <= 0) {
                    Game.showNotice(Strings.getInstance().passwordMissingText, 5);
                    return;
                }
                // The logging-in dialog has no buttons; loginState 1 is set before the request
                // goes out.
                Game.showDialog(Strings.getInstance().loggingInText, null, null, 0);
                Game.loginState = 1;
                Network.setServer(Game.server);
                String screenSize = new StringBuffer().append(Game.getWidth()).append("x").append(Game.getHeight()).toString();
                // The third login argument is 1 when reconnect is checked and 2 otherwise; the
                // screen size is sent as e.g. "240x320" and the user name in lowercase.
                if (!reconnectBox.checked) {
                    Network.login(nameInput.value.toLowerCase(), passwordInput.value, 2, Game.platformNames[Game.platformId], screenSize, "2.1", 0);
                } else {
                    Network.login(nameInput.value.toLowerCase(), passwordInput.value, 1, Game.platformNames[Game.platformId], screenSize, "2.1", 0);
                }
                Game.userName = nameInput.value.toLowerCase();
                String savePassword = "0";
                if (saveBox.checked) {
                    savePassword = "1";
                }
                String autoReconnect = "0";
                if (reconnectBox.checked) {
                    autoReconnect = "1";
                }
                // With save unchecked, the name and password are stored blank but both flags are
                // still written. The saved name keeps its original case, while login and
                // Game.userName use the lowercase form.
                if (saveBox.checked) {
                    Login.saveAccount(nameInput.value, passwordInput.value, savePassword, autoReconnect);
                } else {
                    Login.saveAccount("", "", savePassword, autoReconnect);
                }
            }
        });
        this.infoButton = new Button(Strings.getInstance().infoLabel, new Action() {
            public void run() {
                String encoding = FontMap.getInstance().toString();
                String platformName = "";
                // Platform ids outside 0 to 7 fall to the default label.
                switch (Game.platformId) {
                    case 0:
                        platformName = "(Loz amm)";
                        break;
                    case 1:
                        platformName = "(Norma)";
                        break;
                    case 2:
                        platformName = "(Nuy)";
                        break;
                    case 3:
                        platformName = "(Angroid)";
                        break;
                    case 4:
                        platformName = "(Iphone)";
                        break;
                    case 5:
                        platformName = "(Siymbian)";
                        break;
                    case 6:
                        platformName = "(Blow bery)";
                        break;
                    case 7:
                        platformName = "(Baba)";
                        break;
                    default:
                        platformName = "(Loz)";
                }
                Game.showNotice(new StringBuffer().append(Strings.getInstance().aboutText).append(" ").append(encoding).append(" ").append(platformName).toString(), 5);
            }
        });
        this.logoutButton = new Button(Strings.getInstance().logoutLabel, new Action() {
            public void run() {
                Game.showWaiting(Strings.getInstance().waitText);
                Network.logout();
            }
        });
        // Only the left softkey is set; there is no right softkey action.
        this.leftButton = this.settingsButton;
        this.rightButton = null;
    }

    /**
     * These static accessors expose the private menu, buttons and check boxes to code outside the
     * instance.
     */
    public static void setMenu(StartScreen instance, Menu menu) {
        instance.menu = menu;
    }

    public static Menu getMenu(StartScreen instance) {
        return instance.menu;
    }

    public static Button getStartButton(StartScreen instance) {
        return instance.startButton;
    }

    public static Button getConnectButton(StartScreen instance) {
        return instance.connectButton;
    }

    public static Button getHintButton(StartScreen instance) {
        return instance.hintButton;
    }

    public static Button getLogoutButton(StartScreen instance) {
        return instance.logoutButton;
    }

    public static Button getInfoButton(StartScreen instance) {
        return instance.infoButton;
    }

    public static Button getOptionsButton(StartScreen instance) {
        return instance.optionsButton;
    }

    public static CheckBox getReconnectBox(StartScreen instance) {
        return instance.reconnectBox;
    }

    public static CheckBox getSaveBox(StartScreen instance) {
        return instance.saveBox;
    }

}
