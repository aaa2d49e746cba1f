/*
 * Provides the front-end pieces for the detail page's video section. One is a script that
 * lazy-loads images marked asyncImage. The other is a stylesheet for video cards and buttons whose
 * colors are filled in from the Android theme. getStyleForVideo swaps each var(--color...)
 * placeholder for a hex color resolved from the given Context. The script and styles share class
 * names: the script sets asyncImage, asyncImageFadeOut and imageLoaded, and the CSS animates them.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.content.Context
import com.sylerel.medical.app.R
import com.sylerel.medical.app.utils.ui.getColorHexByAttrName

/**
 * Holds no state. jsScript is a fixed string created once when the object is first used, while the
 * style is rebuilt on each call because it depends on the Context's theme.
 */
object VideoExt {

    /**
     * On DOMContentLoaded, each .asyncImage element gets a hidden Image that preloads its
     * data-src. When that load finishes, the element fades out over 200 ms, matching the 0.2s
     * fadeOut in the CSS. It then gets imageLoaded to fade back in, and its src, or its
     * background-image if it is not an IMG, is set to the data-src. The ${'$'} sequence puts a
     * literal dollar sign into the Kotlin raw string, so the JavaScript template literal
     * url(${...}) is kept intact.
     */
    val jsScript = """<script>
  // Поместите ваш скрипт здесь, используя defer
  (() => {
      "use strict";

      // Function to handle image loading
      const handleImageLoad = (item) => {
          // Применяем класс asyncImage для смены изображения с анимацией
          item.classList.remove("asyncImage");
          item.classList.add("asyncImageFadeOut"); // Добавляем класс для анимации
          // Добавляем задержку в 0.2 секунды перед применением анимации и сменой изображения
          setTimeout(() => {
              item.classList.remove("asyncImageFadeOut");
              item.classList.add("imageLoaded"); // Добавляем класс для анимации
              if (item.nodeName === "IMG") {
                  item.src = item.dataset.src;
              } else {
                  item.style.backgroundImage = `url(${'$'}{item.dataset.src})`;
              }
          }, 200);
      };

      // Page is loaded
      document.addEventListener("DOMContentLoaded", () => {
          const objects = document.querySelectorAll(".asyncImage");
          objects.forEach((item) => {
              // Start loading image
              const img = new Image();
              img.onload = () => handleImageLoad(item);
              img.src = item.dataset.src;
          });
      });
  })();
</script>"""


  /**
   * Returns the CSS with five theme colors inlined. For example, var(--colorSurface) becomes
   * whatever getColorHexByAttrName returns for R.attr.colorSurface in this Context. String.replace
   * changes every occurrence, so var(--colorButton) is filled in both in .material-button and in
   * its :active rule. --rippleColor and --rippleSize are not in the replace chain; they stay real
   * custom properties, defined on .material-button, for the WebView to resolve.
   */
  fun getStyleForVideo(context: Context): String {
        return """.video_container {
    color: var(--colorBackground);
    font-family: Arial, sans-serif;
    display: grid;
    grid-template-columns: repeat(auto-fill, minmax(200px, 1fr));
    grid-gap: 20px;
}

.card {
    display: flex;
    flex-direction: column;
    height: auto;
    /* Set a fixed height for rhythmic appearance */
    padding: 16px;
    border-radius: 8px;
    box-shadow: 0 4px 8px rgba(0, 0, 0, 0.1);
    background-color: var(--colorSurface); /* Использование переменной */
}

.card img {
    width: 100%;
    height: 150px;
    /* Adjust the image height */
    border-top-left-radius: 8px;
    border-top-right-radius: 8px;
    object-fit: cover;
    /* Ensure the image covers the entire space */
}

.card-content {
    flex: 1;
    display: flex;
    flex-direction: column;
}

.card-content h3 {
    margin-top: 1vw;
    margin-bottom: 8px;
    color: var(--colorOnSurface);
}

.card-content p {
    margin-top: 0;
    margin-bottom: 16px;
    color: var(--colorOnSurface);
}

/* CSS-анимация для смены изображений */
@keyframes fadeIn {
    from {
        opacity: 0;
    }

    to {
        opacity: 1;
    }
}

@keyframes fadeOut {
    from {
        opacity: 1;
    }

    to {
        opacity: 0;
    }
}

.asyncImageFadeOut {
    animation: fadeOut 0.2s ease-in-out forwards;
}

.imageLoaded {
    animation: fadeIn 0.4s ease-in-out forwards;
}

.a_container {
    display: flex;
}
 /* Material Design Button CSS */
.material-button {
   display: inline-block;
   padding: 5px 10px;
   margin: 8px auto;
   background-color: var(--colorButton); /* Use CSS variable for colorPrimary */
   color: var(--colorOnButton); /* Use CSS variable for colorOnPrimary */ 
   border: none;
   border-radius: 4px;
   cursor: pointer;
   box-shadow: 0px 2px 5px rgba(0, 0, 0, 0.3); /* Add shadow for 3D effect */
   transition: background-color 0.3s, box-shadow 0.3s;
   text-decoration: none; /* Remove default underline style for anchor tag */
   touch-action: manipulation; /* Ensure fast response to touch */
   position: relative; /* Set position for ripple effect */
   overflow: hidden; /* Hide overflowing ripple effect */
   --rippleColor: rgba(255, 255, 255, 0.1); /* Define CSS variable for ripple color */
   --rippleSize: 300%; /* Define CSS variable for ripple size */
 }
 
 /* Button Press Effect */
 .material-button:active {
   background-color: var(--colorButton); /* Revert back to colorPrimary when pressed */
   box-shadow: 0px 2px 5px rgba(0, 0, 0, 0.5); /* Darken shadow when pressed */
 }

 /* Ripple Effect */
 .material-button:after {
   content: '';
   position: absolute;
   background: var(--rippleColor); /* Use CSS variable for ripple color */
   border-radius: 50%;
   width: var(--rippleSize); /* Use CSS variable for ripple size */
   height: var(--rippleSize); /* Use CSS variable for ripple size */
   top: 50%;
   left: 50%;
   transform: translate(-50%, -50%);
   transition: transform 0.4s, opacity 0.4s; /* Animation duration */
   pointer-events: none; /* Ensure ripple effect does not interfere with button clicks */
 }

/* Ripple Animation */
 .material-button:active:after {
   transform: translate(-50%, -50%) scale(0); /* Scale down ripple effect */
   opacity: 0; /* Fade out ripple effect */
 }
 
 @media print {
   .card {
     display: none;
   }
 }""".replace("var(--colorBackground)", getColorHexByAttrName(context, android.R.attr.colorBackground))
            .replace("var(--colorButton)", getColorHexByAttrName(context, R.attr.colorButton))
            .replace("var(--colorOnButton)", getColorHexByAttrName(context, R.attr.colorOnButton))
            .replace("var(--colorSurface)", getColorHexByAttrName(context, R.attr.colorSurface))
            .replace("var(--colorOnSurface)", getColorHexByAttrName(context, R.attr.colorOnSurface))


    }

}
